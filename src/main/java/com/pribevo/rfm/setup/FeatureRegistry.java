package com.pribevo.rfm.setup;

import com.pribevo.rfm.packet.client.CacheUpdatePacket;
import com.pribevo.rfm.network.NetPacket;
import com.pribevo.rfm.packet.server.ServerRequestPacket;

import java.util.ArrayList;
import java.util.List;

/**
 * The clientbound list holds the cache update packet, the serverbound list the server request.
 * Each call builds a new list, so callers may change it.
 */
public class FeatureRegistry {
    public static List<Class<? extends NetPacket>> getClientboundPackets() {
        List<Class<? extends NetPacket>> packets = new ArrayList<>();
        packets.add(CacheUpdatePacket.class);
        return packets;
    }
    public static List<Class<? extends NetPacket>> getServerboundPackets() {
        List<Class<? extends NetPacket>> packets = new ArrayList<>();
        packets.add(ServerRequestPacket.class);
        return packets;
    }
}
