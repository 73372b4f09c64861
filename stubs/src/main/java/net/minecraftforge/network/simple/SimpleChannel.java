// Stand-in for the Forge host, written for this mod's calls; not the real Forge class.
package net.minecraftforge.network.simple;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Packets by index: a packet is encoded to bytes (its index as a var-int, then its encoder's
 * output), sent over the connection, and on the other side decoded and handled on the main
 * thread. A packet that arrives on the side its direction does not name is dropped.
 */
public class SimpleChannel {
    private final ResourceLocation name;
    private final String version;
    private final Predicate<String> clientAccepted;
    private final Predicate<String> serverAccepted;
    private final Map<Integer, Message<?>> byIndex = new ConcurrentHashMap<>();
    private final Map<Class<?>, Message<?>> byType = new ConcurrentHashMap<>();

    public SimpleChannel(ResourceLocation name, String version, Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        this.name = name;
        this.version = version;
        this.clientAccepted = clientAccepted;
        this.serverAccepted = serverAccepted;
    }

    public String getVersion() {
        return version;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, index, direction);
    }

    /** From the client to the server over the local player's connection. */
    public <M> void sendToServer(M message) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // Without a client connection this stub sends nothing and returns quietly, whereas Forge's
        // sendToServer fails with a NullPointerException.
        if (player == null || player.f_108617_ == null || player.f_108617_.getConnection() == null) return;
        send(player.f_108617_.getConnection(), message);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        for (Connection connection : target.getConnections()) {
            send(connection, message);
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void send(Connection connection, M message) {
        Message<M> entry = (Message<M>) byType.get(message.getClass());
        if (entry == null) throw new IllegalArgumentException("Unregistered packet " + message.getClass().getName());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        // Forge writes the packet index as one unsigned byte, while this stub writes a var-int, so
        // its bytes do not match Forge's layout.
        buf.m_130130_(entry.index);
        entry.encoder.accept(message, buf);
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        buf.release();
        connection.send(name, bytes);
    }

    /** Runs on the receiving side's main thread. */
    public void receive(Connection connection, byte[] payload) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(payload));
        Message<?> entry = byIndex.get(buf.m_130242_());
        if (entry == null) {
            System.err.println("Unknown packet index on channel " + name);
            return;
        }
        if (entry.direction.isToServer() != connection.isServerSide()) {
            System.err.println("Packet " + entry.type.getName() + " arrived on the wrong side and was dropped");
            return;
        }
        try {
            handle(entry, connection, buf);
        } finally {
            buf.release();
        }
    }

    private <M> void handle(Message<M> entry, Connection connection, FriendlyByteBuf buf) {
        M message = entry.decoder.apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(connection, entry.direction);
        // The handler is called directly on the receiving thread and the packet is never marked
        // handled, whereas Forge's consumerMainThread enqueues the handler on the main thread and
        // sets packetHandled to true.
        entry.consumer.accept(message, () -> context);
    }

    private record Message<M>(Class<M> type, int index, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int index;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(SimpleChannel channel, Class<M> type, int index, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.index = index;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** The handler runs on the receiving side's main thread. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            // Encoder and decoder are required here, since a missing one gives a
            // NullPointerException on send or receive, while Forge treats both as optional.
            Message<M> entry = new Message<>(type, index, direction, encoder, decoder, consumer);
            if (channel.byIndex.putIfAbsent(index, entry) != null) {
                throw new IllegalStateException("Packet index " + index + " is taken on " + channel.name);
            }
            channel.byType.put(type, entry);
        }
    }
}
