// Stand-in for the Forge host, written for this mod's calls; not the real Forge class.
package net.minecraftforge.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

/** The channels by name; a connection hands each received payload to its channel. */
public class NetworkRegistry {
    private static final Map<ResourceLocation, SimpleChannel> channels = new ConcurrentHashMap<>();

    public static void receive(ResourceLocation name, Connection connection, byte[] payload) {
        SimpleChannel channel = channels.get(name);
        if (channel == null) {
            System.err.println("Packet for unknown channel " + name + " dropped");
            return;
        }
        channel.receive(connection, payload);
    }

    public static class ChannelBuilder {
        private final ResourceLocation name;
        private Supplier<String> version = () -> "";
        private Predicate<String> clientAccepted = v -> true;
        private Predicate<String> serverAccepted = v -> true;

        private ChannelBuilder(ResourceLocation name) {
            this.name = name;
        }

        public static ChannelBuilder named(ResourceLocation name) {
            return new ChannelBuilder(name);
        }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
            this.version = version;
            return this;
        }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) {
            this.clientAccepted = accepted;
            return this;
        }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) {
            this.serverAccepted = accepted;
            return this;
        }

        public SimpleChannel simpleChannel() {
            SimpleChannel channel = new SimpleChannel(name, version.get(), clientAccepted, serverAccepted);
            // Forge's accepted-version predicates are only stored on the channel here and never
            // checked, whereas Forge tests them when a connection is made. Reusing a name replaces
            // the earlier channel, where Forge throws IllegalArgumentException.
            channels.put(name, channel);
            return channel;
        }
    }
}
