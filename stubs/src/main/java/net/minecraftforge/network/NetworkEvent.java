// Stand-in for the Forge host, written for this mod's calls; not the real Forge class.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    /** What a packet handler knows about the packet: where it came from and which side got it. */
    public static class Context {
        private final Connection connection;
        private final NetworkDirection direction;
        private boolean packetHandled;

        public Context(Connection connection, NetworkDirection direction) {
            this.connection = connection;
            this.direction = direction;
        }

        /** The sending player, for a packet the server received; null on the client. */
        public ServerPlayer getSender() {
            return direction.isToServer() ? connection.getPlayer() : null;
        }

        /** Runs the work on the receiving side's main thread. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            if (connection.getMainThread().m_18695_()) {
                work.run();
                return CompletableFuture.completedFuture(null);
            }
            return CompletableFuture.runAsync(work, connection.getMainThread());
        }

        public void setPacketHandled(boolean handled) {
            this.packetHandled = handled;
        }
    }
}
