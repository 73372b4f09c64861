/*
 * Forge-bus listeners that tie phone state to the game loop on both sides. On the server, login
 * sends a greeting and schedules world and phone data sync, and logout clears the "Using" flag on
 * held phones. Each server tick end runs saved data, server helper, world and data sync, plus a
 * no-signal check every fifth tick. On the client, ticks drive steps, ringtone and a
 * once-per-second resync check. Inventory mouse releases push the carried stack, scrolling adjusts
 * camera zoom, and logout releases caches.
 */
package com.pribevo.rfm.event;

import com.pribevo.rfm.ClientState;
import com.pribevo.rfm.invite.PhoneCallManager;
import com.pribevo.rfm.capability.PhoneCapabilityProvider;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.helper.CameraState;
import com.pribevo.rfm.helper.ServerActions;
import com.pribevo.rfm.common.SavedDataManager;
import com.pribevo.rfm.phone3.DataSync;
import com.pribevo.rfm.phone3.ModRegistration;
import com.pribevo.rfm.picture.ClientPicManager;
import com.pribevo.rfm.message.SportData;
import com.pribevo.rfm.storage.ServerHelper;
import com.pribevo.rfm.client.ModLogger.ModLog;
import com.pribevo.rfm.setup.WorldSync;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

/**
 * Global event handler for Forge events.
 * <p>
 * Handles server tick processing, client tick callbacks, and player state management:
 * <ul>
 *   <li>Player login - send the login message and sync world data</li>
 *   <li>Player logout - reset stateful items</li>
 *   <li>Server tick - update saved data, world and player state</li>
 *   <li>Client tick - periodic client callbacks</li>
 *   <li>Item drag - synchronize inventory changes</li>
 * </ul>
 *
 * @see PlayerEvent.PlayerLoggedInEvent
 * @see TickEvent.ServerTickEvent
 */
@Mod.EventBusSubscriber(modid = "maophone_trial", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ForgeModEvents {
    /// region player
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            ServerLevel level = (ServerLevel) player.m_9236_();
            ModLog.LOGGER.info("Server player logging in, Syncing {} world data", "MaoPhone");
            // The login chat line is the translated INFO "login" message with one argument,
            // followed by a literal component that shows hover text.
            player.m_213846_(Translator.translate(
                    MessageType.INFO, "login", new Object[]{"1.6.348"}
                    ).m_7220_(
                            Component.m_237113_("SampleMaker").m_130938_(
                                    (style) -> style.m_131144_(new HoverEvent(
                                            HoverEvent.Action.f_130831_, Component.m_237113_("示例作者·SampleMaker")
                                    )
                                    )
                            ))
            );
            // m_20194_ can be null, so the server login hook only runs when a server is returned.
            @Nullable MinecraftServer server;
            if ((server = player.m_20194_()) != null)
                ServerHelper.onPlayerLogin(server);
            // Using the server as executor keeps both syncs on the server thread, world data
            // first, then phone data.
            CompletableFuture.runAsync(() -> {
                WorldSync.sendInitialData(level, player);
                DataSync.syncToPlayer(level, player);
            }, player.m_20194_());
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Both hands get the same treatment: a PHONE_ITEM stack has "Using" set to false in its
        // tag, which is written back, so a held phone does not stay marked in use after logout;
        // phones elsewhere in the inventory are untouched.
        if (event.getEntity() instanceof ServerPlayer player) {
            ItemStack itemInHand = player.m_21205_();
            if (itemInHand.m_41720_().equals(ModRegistration.ItemRegistry.PHONE_ITEM.get())) {
                CompoundTag tag = itemInHand.m_41784_();
                tag.m_128379_("Using", false);
                itemInHand.m_41751_(tag);
            }
            itemInHand = player.m_21206_();
            if (itemInHand.m_41720_().equals(ModRegistration.ItemRegistry.PHONE_ITEM.get())) {
                CompoundTag tag = itemInHand.m_41784_();
                tag.m_128379_("Using", false);
                itemInHand.m_41751_(tag);
            }
        }
    }
    /// endregion

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase on the client side continues, so the work below runs once per client
        // tick.
        if (!event.side.isClient() || event.phase != TickEvent.Phase.END)
            return;
        final var player = Minecraft.m_91087_().f_91074_;
        final var level = Minecraft.m_91087_().f_91073_;
        if (player == null || level == null) return;
        // Game time parity gates step tracking and the ringtone to every other tick: at game time
        // 100 they run, at 101 they do not.
        if (level.m_46467_() % 2 == 0) {
            SportData.trackClientSteps();
            PhoneCallManager.playRingtone();
        }
        if (level.m_46467_() % 20 == 0) {
            // 20 ticks = 1 second
            if (ClientState.pending) ServerActions.requestResync();
            // Reached only when game time is a multiple of 20; resetPending runs on each such tick
            // whether or not a resync was requested.
            ClientState.resetPending();
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase continues, so each step runs once per server tick, in the order
        // below, all with the level from m_129783_.
        if (event.phase != TickEvent.Phase.END)
            return;
        final var server = event.getServer();
        final var level = event.getServer().m_129783_();
        SavedDataManager.getInstance(server).tick();
        ServerHelper.tickServer(server, level);
        WorldSync.refreshProfiles(server, level);
        DataSync.tickData(server, level);
        tickPlayers(server);
    }

    private static void tickPlayers(MinecraftServer server) {
        // The player scan runs one tick in five by m_129921_: a count of 100 scans, and 101 to 104
        // skip.
        if (server.m_129921_() % 5 != 0)
            return;
        for (final var player : server.m_6846_().m_11314_()) {
            // no signal check
            final var cap = PhoneCapabilityProvider.getPhone(player);
            final var noSignalCheckTime = cap.getNoSignalStartTime();
            // A start time of 0 or less means no check is running; the -1 written back below lands
            // here.
            if (noSignalCheckTime <= 0L)
                continue;
            // Once the NO_SIGNAL effect is gone, the start time goes back to -1, so later passes
            // skip this player until a positive time is set again.
            if (!player.m_21023_(ModRegistration.EffectRegistry.NO_SIGNAL.get())) {
                PhoneCapabilityProvider.updatePhone(
                        player, phone -> phone.setNoSignalStartTime(-1L));
            }
        }
    }

    //region drag
    @Nullable
    private static ItemStack cachedStack = null;

    /**
     * Only releases in a screen whose menu is an InventoryMenu count; the stack from m_142621_ is
     * sent with syncItem and kept in cachedStack, which onScreenClosing uses to see whether
     * anything was sent.
     */
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onMouseButtonReleased(ScreenEvent.MouseButtonReleased.Post event) {
        if (Minecraft.m_91087_().f_91074_ == null)
            return;
        if (event.getScreen() instanceof AbstractContainerScreen<?> screen &&
            screen.m_6262_() instanceof InventoryMenu menu) {
            final var stack = menu.m_142621_();
            ServerActions.syncItem(stack);
            cachedStack = stack;
        }
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onScreenClosing(ScreenEvent.Closing event) {
        if (event.getScreen() instanceof AbstractContainerScreen<?> screen &&
            screen.m_6262_() instanceof InventoryMenu) {
            // With no release sync since the last close there is nothing to clear; otherwise
            // syncItem(null) is sent once and the cache is emptied, so a second close sends
            // nothing.
            if (cachedStack == null)
                return;
            ServerActions.syncItem(null);
            cachedStack = null;
        }
    }
    //endregion

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onMouseScrolling(InputEvent.MouseScrollingEvent event) {
        final var player = Minecraft.m_91087_().f_91074_;
        if (player == null)
            return;
        // Scrolling with any screen open, or with no level, is left alone.
        if (Minecraft.m_91087_().f_91080_ != null)
            return;
        if (Minecraft.m_91087_().f_91073_ == null)
            return;
        final var cap = PhoneCapabilityProvider.getPhone(player);
        // Zoom takes the scroll only when a phone is active and zoom is enabled; otherwise the
        // event reaches the game unchanged.
        if (cap.getActivePhoneId() != null &&
            CameraState.INSTANCE.isZoomEnabled()) {
            // The delta is truncated to int: 0.5 becomes 0, so adjustZoom gets 0 while the event
            // is still cancelled.
            final int scroll = (int) event.getScrollDelta();
            CameraState.INSTANCE.adjustZoom(scroll);
            event.setCanceled(true);
        }
    }

    // clean client
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Client logout releases the picture cache and resets the camera state, so neither carries
        // into the next session.
        ModLog.LOGGER.info("Client logging out, reset {} data", "MaoPhone");
        ClientPicManager.releaseCache();
        CameraState.reset();
    }

}
