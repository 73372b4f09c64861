/*
 * Server-side helpers for the per-level phone data stores. saveLevelData flags the stores for
 * saving and prunes expired photo info. tickData advances sport data and the call, phone-state,
 * match-session and invitation managers. syncToPlayer gives a player the full contents of each
 * store as init packets, then lets the managers push their own state. Each method reads the data
 * instances of the level it is given.
 */
package com.pribevo.rfm.phone3;

import com.pribevo.rfm.capability.PhoneCapabilityProvider;
import com.pribevo.rfm.invite.DebugRingingState;
import com.pribevo.rfm.invite.InvitationManager;
import com.pribevo.rfm.invite.MatchSessionManager;
import com.pribevo.rfm.invite.PhoneCallManager;
import com.pribevo.rfm.phone4.PhoneStateManager;
import com.pribevo.rfm.message.CallLogData;
import com.pribevo.rfm.message.MessageData;
import com.pribevo.rfm.message.PhoneMiscData;
import com.pribevo.rfm.message.PhotoInfoData;
import com.pribevo.rfm.message.SportData;
import com.pribevo.rfm.network2.ChatPacket;
import com.pribevo.rfm.network2.CallLogPacket;
import com.pribevo.rfm.network2.MessagePacket;
import com.pribevo.rfm.network2.PhotoInfoPacket;
import com.pribevo.rfm.network2.SportRankPacket;
import com.pribevo.rfm.network3.PacketHandler;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * push to {@link com.pribevo.rfm.network3 network3}
 */
public class DataSync {
    public static void saveLevelData(ServerLevel level) {
        CallLogData.get(level).m_77762_();
        MessageData.get(level).m_77762_();
        PhoneMiscData.getInstance(level).m_77762_();
        // Photo info is pruned of expired entries here, where the other stores are only flagged;
        // SportData uses its own markDirty.
        PhotoInfoData.getInstance(level).removeExpired();
        SportData.getInstance(level).markDirty();
    }

    /**
     * Sport data ticks for this level, while each manager after it is handed the whole server.
     */
    public static void tickData(MinecraftServer server, ServerLevel level) {
        SportData.getInstance(level).tick();
        PhoneCallManager.tick(server);
        PhoneStateManager.tickServer(server);
        MatchSessionManager.tick(server);
        InvitationManager.tick(server);
    }

    public static void syncToPlayer(ServerLevel level, ServerPlayer player) {
        // Each init packet carries a store written with m_7176_ into a fresh CompoundTag; the
        // pairing is crossed, with ChatPacket carrying MessageData and MessagePacket carrying
        // PhoneMiscData.
        PacketHandler.sendToPlayer(new ChatPacket(ChatPacket.ChatAction.init,
                MessageData.get(level).m_7176_(new CompoundTag())), player);
        PacketHandler.sendToPlayer(new MessagePacket(MessagePacket.MessageAction.init,
                PhoneMiscData.getInstance(level).m_7176_(new CompoundTag())), player);
        PacketHandler.sendToPlayer(new PhotoInfoPacket(PhotoInfoPacket.Action.init,
                PhotoInfoData.getInstance(level).m_7176_(new CompoundTag())), player);
        PacketHandler.sendToPlayer(new CallLogPacket(CallLogPacket.CallLogAction.init,
                CallLogData.get(level).m_7176_(new CompoundTag())), player);
        // The lambda changes nothing, so this call is made only for whatever updatePhone does
        // besides applying the change.
        PhoneCapabilityProvider.updatePhone(player, state -> {});
        PacketHandler.sendToPlayer(new SportRankPacket(SportData.getInstance(level)), player);
        // The call, ringing and invitation managers send their state to the player themselves
        // instead of through an init packet built here.
        PhoneCallManager.getInstance(level).syncToPlayer(player);
        DebugRingingState.getInstance(level).syncToPlayer(player);
        InvitationManager.forLevel(level).syncToPlayer(player);
    }
}
