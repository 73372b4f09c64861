/*
 * Subscribes to the mod event bus. During common setup it logs a line and registers the network
 * packets. When capabilities are registered, it passes the event's register method to the helper,
 * which calls it once for each capability class.
 */
package com.pribevo.rfm.event;

import com.pribevo.rfm.common.CommonRegistry;
import com.pribevo.rfm.network3.PacketHandler;
import com.pribevo.rfm.client.ModLogger;

import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "maophone_trial", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEventHandlers {

    @SubscribeEvent
    public static void onCommonSetup(final FMLCommonSetupEvent event) {
        ModLogger.ModLog.info("{}-{} Common Setup", "MaoPhone", "Trial");
        PacketHandler.registerPackets();
    }

    @SubscribeEvent
    public static void registerCapabilities(final RegisterCapabilitiesEvent event) {
        // event::register is handed over as a callback, so the helper decides which classes get
        // registered.
        CommonRegistry.CapabilityHelper.registerCapabilityClasses(event::register);
    }
}
