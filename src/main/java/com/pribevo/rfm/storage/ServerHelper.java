package com.pribevo.rfm.storage;

import com.pribevo.rfm.invite.PhoneCallManager;
import com.pribevo.rfm.network3.PacketHandler;
import com.pribevo.rfm.picture.TimeSyncPacket;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Server work outside the saved stores: the cache of phones each player holds, and each player's
 * view of the server clock and of whether the player may call.
 */
public class ServerHelper {
    /**
     * Runs at every login, so the joining player gets the clock and the call answer at once.
     */
    public static void onPlayerLogin(MinecraftServer server) {
        sendTimeSync(server);
    }

    public static void tickServer(MinecraftServer server, ServerLevel level) {
        PlayerInventoryCache.updateAll(server);
        // Every 5 seconds.
        if (server.m_129921_() % 100 == 0) {
            sendTimeSync(server);
        }
    }

    private static void sendTimeSync(MinecraftServer server) {
        ServerLevel level = server.m_129783_();
        PhoneCallManager calls = PhoneCallManager.getInstance(level);
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            PacketHandler.sendToPlayer(new TimeSyncPacket(System.currentTimeMillis(),
                    calls.isCallEnabled(level, player.m_20148_())), player);
        }
    }
}
