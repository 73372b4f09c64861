// Stand-in for the Forge host, written for this mod's calls; not the real Forge class.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;

/** Who a packet from the server goes to. */
public class PacketDistributor<T> {
    /** One player. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(
            player -> player.connection == null ? List.of() : List.of(player.connection));

    private final Function<T, List<Connection>> targets;

    private PacketDistributor(Function<T, List<Connection>> targets) {
        this.targets = targets;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> targets.apply(input.get()));
    }

    public static class PacketTarget {
        private final Supplier<List<Connection>> connections;

        PacketTarget(Supplier<List<Connection>> connections) {
            this.connections = connections;
        }

        public List<Connection> getConnections() {
            return connections.get();
        }
    }
}
