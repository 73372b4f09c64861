/*
 * Client-only mod-bus listeners that wire this mod into client startup. Setup work is queued to
 * the main thread. Overlays, layer definitions, entity renderers, key mappings and the phone's
 * item tint are each registered when Forge fires the matching event. Most handlers just forward
 * the event to ModRegistration or CommonRegistry.
 */
package com.pribevo.rfm.event;

import com.pribevo.rfm.common.CommonRegistry;
import com.pribevo.rfm.common.CommonRegistry.ClientHooks;
import com.pribevo.rfm.common.CommonRegistry.EntityRendererRegistry;
import com.pribevo.rfm.phone3.ModRegistration;
import com.pribevo.rfm.picture.ClientPicManager;
import com.pribevo.rfm.client.ModLogger.ModLog;

import net.minecraft.world.item.DyeableLeatherItem;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Event handler for client-side mod events.
 * <p>
 * Provides setup and rendering registration events including:
 * <ul>
 *   <li>Client setup</li>
 *   <li>GUI overlay registration</li>
 *   <li>Layer definition and entity renderer registration</li>
 *   <li>Color handler registration</li>
 *   <li>Key mapping registration</li>
 * </ul>
 * All event handlers run on {@link Dist#CLIENT} distribution.
 *
 * @see Dist#CLIENT
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "maophone_trial", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientModEvents {
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork runs the body later on the main thread rather than during parallel setup;
        // the calls keep this order, with item properties registered before client events, assets
        // and the picture manager.
        event.enqueueWork(() -> {
            ModLog.LOGGER.info("{}-{} Client Setup", "MaoPhone", "Trial");
            ModRegistration.registerItemProperties();
            ClientHooks.initClientEvents();
            ClientHooks.initClientAssets();
            ClientPicManager.clientSetup();
        });
    }

    @SubscribeEvent
    public static void onRegisterGuiOverlays(RegisterGuiOverlaysEvent event) {
        ModRegistration.registerOverlays(event);
    }

    @SubscribeEvent
    public static void onRegisterLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        ModRegistration.onRegisterLayerDefinitions(event);
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Runs before the loop, so whatever it adds to renderers is registered below.
        EntityRendererRegistry.initClientEntities();
        EntityRendererRegistry.renderers.forEach(
                (type, provider) -> {
                    // Only each entry's key is used; the renderer passed to the event comes from
                    // getRenderer(type), not from the map's value.
                    event
                            .registerEntityRenderer(type,
                                    EntityRendererRegistry.getRenderer(type));
                }
        );
    }

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        CommonRegistry.collectKeyMappings().forEach(event::register);
    }

    @SubscribeEvent
    public static void onRegisterColorHandlers(RegisterColorHandlersEvent.Item event) {
        // Tint index 0 or below takes its color from the stack through m_41121_ after casting the
        // item to DyeableLeatherItem; any higher index returns -1, leaving that layer untinted.
        event.register(
                (pStack, pTintIndex) -> pTintIndex > 0 ? -1 : ((DyeableLeatherItem) pStack.m_41720_()).m_41121_(pStack),
                ModRegistration.ItemRegistry.PHONE_ITEM.get());
    }
}
