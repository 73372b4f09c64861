package com.pribevo.rfm.setup;

import com.pribevo.rfm.packet.client.CacheUpdatePacket;
import com.pribevo.rfm.network.NetPacket;
import com.pribevo.rfm.packet.server.ServerRequestPacket;

import java.util.ArrayList;
import java.util.List;

/**
 * Server list holds the client-side cache packet, client list the server-side request. Each call
 * builds a new list, so callers may change it.
 */
public class FeatureRegistry {
    public static List<Class<? extends NetPacket>> getServerFeatures() {
        List<Class<? extends NetPacket>> features = new ArrayList<>();
        features.add(CacheUpdatePacket.class);
        return features;
    }
    public static List<Class<? extends NetPacket>> getClientFeatures() {
        List<Class<? extends NetPacket>> features = new ArrayList<>();
        features.add(ServerRequestPacket.class);
        return features;
    }
}
