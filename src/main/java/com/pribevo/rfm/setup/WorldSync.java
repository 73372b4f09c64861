/*
 * Three server-side helpers, each of which fetches the record store with
 * PlayerRecordData.getInstance on the server from world.m_7654_(). saveRecordData calls m_77762_
 * on it, and refreshProfiles calls its refreshProfiles. sendInitialData writes the record into a
 * new empty CompoundTag through m_7176_ and sends that tag to the one given player as a
 * CacheUpdatePacket with Action.init.
 */
package com.pribevo.rfm.setup;

import com.pribevo.rfm.packet.client.CacheUpdatePacket;
import com.pribevo.rfm.network3.PacketHandler;
import com.pribevo.rfm.playerrecord.PlayerRecordData;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class WorldSync {
    // Marks the saved record data dirty so it gets written out.
    public static void saveRecordData(ServerLevel world) {
        PlayerRecordData rec = PlayerRecordData.getInstance(world.m_7654_());
        rec.m_77762_();
    }

    public static void refreshProfiles(MinecraftServer server, ServerLevel world) {
        PlayerRecordData cache = PlayerRecordData.getInstance(world.m_7654_());
        cache.refreshProfiles();
    }

    public static void sendInitialData(ServerLevel world, ServerPlayer player) {
        PlayerRecordData rec = PlayerRecordData.getInstance(world.m_7654_());
        CompoundTag originalData = rec.m_7176_(new CompoundTag());
        CacheUpdatePacket packet = new CacheUpdatePacket(CacheUpdatePacket.Action.init, originalData);
        PacketHandler.sendToPlayer(packet, player);
    }
}
