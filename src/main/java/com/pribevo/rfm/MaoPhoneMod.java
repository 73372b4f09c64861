/*
 * Mod entry point whose constructor runs once when the loader builds the mod. It attaches each
 * deferred registry (blocks, block entities, menus, entities, effects, potions, items, sounds and
 * creative tabs) to the mod event bus. It hooks data generation and subscribes this instance to
 * the game-wide Forge bus. It also registers a common config spec and a client config spec.
 */
package com.pribevo.rfm;

import com.pribevo.rfm.common.CommonRegistry;
import com.pribevo.rfm.config.ModConfigs;
import com.pribevo.rfm.datagen.DataGenEvents;
import com.pribevo.rfm.phone3.ModRegistration;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("maophone_trial")
public class MaoPhoneMod {
    /**
     * Read by PhoneBlock during placement; while false, every placement attempt there returns null
     * and no block is placed.
     */
    public static boolean placementEnabled = true;
    public static boolean devMode = false;

    public MaoPhoneMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

        // Registries are attached in the constructor so they are on the bus before it fires its
        // registration events; attaching them later would miss those events.
        ModRegistration.BlockRegistry.BLOCKS.register(bus);
        ModRegistration.BlockEntityRegistry.BLOCK_ENTITY_TYPES.register(bus);
        ModRegistration.MenuRegistry.MENU_TYPES.register(bus);
        ModRegistration.EntityRegistry.ENTITY_TYPES.register(bus);
        ModRegistration.EffectRegistry.MOB_EFFECTS.register(bus);
        ModRegistration.EffectRegistry.POTIONS.register(bus);
        ModRegistration.ItemRegistry.ITEMS.register(bus);
        ModRegistration.SoundRegistry.SOUND_EVENTS.register(bus);
        CommonRegistry.creativeTabs.register(bus);

        bus.addListener(DataGenEvents::gatherData);

        MinecraftForge.EVENT_BUS.register(this);

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ModConfigs.GeneralConfig.spec);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ModConfigs.ScreenConfig.spec);
    }
}
