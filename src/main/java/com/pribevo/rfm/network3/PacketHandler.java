/*
 * Sets up one network channel, gives each packet class a sequential id, and sends packets,
 * splitting large ones into parts. registerPackets must run before any send, and the ids follow
 * registration order, so both sides must register the same classes in the same order. Each send
 * method first writes the packet into a scratch buffer to measure it. Packets up to 30000 bytes
 * are sent whole; larger ones are sliced into ServerboundPacketPart or ClientboundPacketPart
 * messages that a background task sends 100 ms apart. PacketIdMap exposes the shared id-to-class
 * map in both directions.
 */
package com.pribevo.rfm.network3;

import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.common.ClassGroups;
import com.pribevo.rfm.setup.FeatureRegistry;
import com.pribevo.rfm.client.ModLogger.ModLog;
import com.pribevo.rfm.network.NetPacket;
import com.pribevo.rfm.network4.ServerboundPacketPart;
import com.pribevo.rfm.phone3.TypeLists;
import com.pribevo.rfm.transfer.ClientboundPacketPart;

import io.netty.buffer.Unpooled;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import net.minecraft.core.IdMap;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PacketHandler {
    /**
     * Both sides accept only an exactly equal version string, so a client and server with
     * different strings reject each other's channel.
     */
    private static final String PROTOCOL_VERSION = "1.6.348";
    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder.named(
                    Translator.location("tea_channel"))
            .networkProtocolVersion(() -> PROTOCOL_VERSION)
            .clientAcceptedVersions(version -> PROTOCOL_VERSION.equals(version))
            .serverAcceptedVersions(version -> PROTOCOL_VERSION.equals(version))
            .simpleChannel();
    /**
     * Maps id to packet class; only registerPacket adds entries.
     */
    public static final Map<Integer, Class<? extends NetPacket>> packetTypes;
    private static final int MAX_PACKET_SIZE = 30000;
    /**
     * Next id to hand out, starting at 0 and incremented once per registered class.
     */
    private static int packetCounter = 0;

    static {
        packetTypes = new HashMap<>();
    }

    public static void registerPackets() {
        // Order matters: ids follow these groups in sequence, with clientbound before serverbound
        // in each group.
        ClassGroups.getClientboundPackets().forEach(c -> registerPacket(c, NetworkDirection.PLAY_TO_CLIENT));
        ClassGroups.getServerboundPackets().forEach(c -> registerPacket(c, NetworkDirection.PLAY_TO_SERVER));

        FeatureRegistry.getClientboundPackets().forEach(c -> registerPacket(c, NetworkDirection.PLAY_TO_CLIENT));
        FeatureRegistry.getServerboundPackets().forEach(c -> registerPacket(c, NetworkDirection.PLAY_TO_SERVER));

        TypeLists.getClientboundPackets().forEach(c -> registerPacket(c, NetworkDirection.PLAY_TO_CLIENT));
        TypeLists.getServerboundPackets().forEach(c -> registerPacket(c, NetworkDirection.PLAY_TO_SERVER));
    }

    private static <T extends NetPacket> void registerPacket(Class<T> packetType, NetworkDirection direction) {
        // For example, the first clientbound class from ClassGroups gets id 0 and the next class
        // gets 1.
        int id = packetCounter++;
        packetTypes.put(id, packetType);
        CHANNEL.messageBuilder(packetType, id, direction)
                .decoder(b -> {
                    try {
                        // Each packet class needs a constructor that takes a FriendlyByteBuf; the
                        // decoder calls it reflectively. If that constructor throws, the log shows
                        // the constructor's own exception message, and the error is rethrown
                        // wrapped.
                        return packetType.getDeclaredConstructor(FriendlyByteBuf.class).newInstance(b);
                    } catch (InvocationTargetException e) {
                        ModLog.LOGGER.error("Channel register error 1: {}", e.getTargetException().getMessage());
                        throw new RuntimeException(e);
                    } catch (Exception e) {
                        ModLog.LOGGER.error("Channel register error 2: {}", e.getMessage());
                        throw new RuntimeException(e);
                    }
                })
                .encoder(NetPacket::write)
                .consumerMainThread(NetPacket::handle)
                .add();
    }

    @OnlyIn(Dist.CLIENT)
    public static <MSG extends NetPacket> void sendToServer(MSG packet) {
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        // The packet is encoded here only to measure it; the unsplit path hands the packet object
        // to the channel, which encodes it again.
        packet.write(buffer);

        ModLog.LOGGER.debug("Send Packet {} to SERVER [size={}]", packet.getTypeName(), buffer.readableBytes());

        if (buffer.readableBytes() <= MAX_PACKET_SIZE) {
            CHANNEL.sendToServer(packet);
        } else {
            // split message
            UUID id = UUID.randomUUID();
            // For example, 65000 bytes gives ceil(2.17) = 3 parts: bytes 0–30000, 30000–60000 and
            // 60000–65000.
            int count = (int) Math.ceil((double) buffer.readableBytes() / MAX_PACKET_SIZE);

            // Runs on the common pool, so this method returns before the parts are sent. Each part
            // carries the shared UUID, the packet class, the total count and its index.
            CompletableFuture.runAsync(() -> {
                for (int i = 0; i < count; i++) {
                    int from = i * MAX_PACKET_SIZE;
                    int to = Math.min(from + MAX_PACKET_SIZE, buffer.readableBytes());

                    // slice shares the scratch buffer's bytes rather than copying them.
                    FriendlyByteBuf data = new FriendlyByteBuf(buffer.slice(from, to - from));
                    var partPacket = new ServerboundPacketPart(id, packet.getClass(), count, i, data);
                    CHANNEL.sendToServer(partPacket);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // An interrupt is only logged; the loop carries on with the next part.
                        ModLog.LOGGER.error("Interrupted while sleeping at Channel sendToServer");
                    }
                }
            });
        }
    }

    public static <MSG extends NetPacket> void sendToPlayers(MSG packet,
                                                                                        Set<ServerPlayer> players) {
        // An empty set returns before any encoding or logging.
        if (players.isEmpty()) {
            return;
        }

        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        packet.write(buffer);

        ModLog.LOGGER.debug("Send Packet {} to PLAYER({})[{}] [size={}]",
                packet.getTypeName(),
                players.size(),
                String.join(",", players.stream().map(p -> p.m_7755_().getString()).collect(Collectors.toSet())),
                buffer.readableBytes()
        );

        if (buffer.readableBytes() <= MAX_PACKET_SIZE) {
            // Each player gets a separate send of the same packet object.
            players.forEach(player -> CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet));
        } else {
            // split message
            UUID id = UUID.randomUUID();
            int count = (int) Math.ceil((double) buffer.readableBytes() / MAX_PACKET_SIZE);

            CompletableFuture.runAsync(() -> {
                for (int i = 0; i < count; i++) {
                    int from = i * MAX_PACKET_SIZE;
                    int to = Math.min(from + MAX_PACKET_SIZE, buffer.readableBytes());

                    FriendlyByteBuf data = new FriendlyByteBuf(buffer.slice(from, to - from));
                    var partPacket = new ClientboundPacketPart(id, packet.getClass(), count, i, data);
                    // Each part goes to every player before the 100 ms pause, so players receive
                    // the parts in index order.
                    for (ServerPlayer player : players) {
                        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), partPacket);
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        ModLog.LOGGER.error("Interrupted while sleeping at Channel sendToPlayer");
                    }
                }
            });
        }

    }

    public static <MSG extends NetPacket> void sendToPlayer(MSG packet, ServerPlayer player) {
        // Wraps the player in a one-element set so the single-player path shares the size check
        // and splitting.
        sendToPlayers(packet, Collections.singleton(player));
    }

    public static <MSG extends NetPacket> void sendToAll(MSG message, MinecraftServer server) {
        // Copies the players obtained from the server into a HashSet; later changes to that list
        // do not affect this send.
        PacketHandler.sendToPlayers(message, new HashSet<>(server.m_6846_().m_11314_()));
    }

    public static class PacketIdMap implements IdMap<Class<? extends NetPacket>> {
        public static final PacketIdMap INSTANCE = new PacketIdMap();

        // returns -1 for an unregistered packet class
        @Override
        public int m_7447_(@NotNull Class<? extends NetPacket> packetType) {
            // Scans every entry; the AtomicInteger lets the lambda set the result. If a class were
            // stored under several ids, the last one visited in HashMap order would be returned.
            AtomicInteger result = new AtomicInteger(-1);
            packetTypes.forEach((k, v) -> {
                if (v == packetType) {
                    result.set(k);
                }
            });
            return result.get();
        }

        @Override
        @Nullable
        public Class<? extends NetPacket> m_7942_(int id) {
            // Gives null for an id that was never registered.
            return packetTypes.get(id);
        }

        @Override
        public int m_13562_() {
            // Counts the registered classes, which equals the number of ids handed out.
            return packetTypes.size();
        }

        @NotNull
        @Override
        public Iterator<Class<? extends NetPacket>> iterator() {
            // Iterates in HashMap order, which is not guaranteed to follow the ids.
            return packetTypes.values().iterator();
        }

        @Nullable
        public Class<? extends NetPacket> getType(int id) {
            // Readable alias for the id-to-class lookup.
            return m_7942_(id);
        }

        public int getId(@NotNull Class<? extends NetPacket> packetType) {
            // Readable alias for the class-to-id lookup.
            return m_7447_(packetType);
        }
    }
}
