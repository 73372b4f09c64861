// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.thread.BlockableEventLoop;
import net.minecraftforge.network.NetworkRegistry;

/**
 * One end of the link between a client and the server in this process. What one end sends is
 * handed, as bytes, to the other end's main thread, where the named channel decodes and handles
 * it.
 */
public class Connection {
    private final boolean serverSide;
    private final BlockableEventLoop<?> mainThread;
    private Connection peer;
    private ServerPlayer player;
    private boolean open = true;

    protected Connection(boolean serverSide, BlockableEventLoop<?> mainThread) {
        this.serverSide = serverSide;
        this.mainThread = mainThread;
    }

    /** A linked pair: the server's end first, the client's end second. */
    public static Connection[] pair(BlockableEventLoop<?> serverThread, BlockableEventLoop<?> clientThread) {
        Connection server = new Connection(true, serverThread);
        Connection client = new Connection(false, clientThread);
        server.peer = client;
        client.peer = server;
        return new Connection[]{server, client};
    }

    /** Whether this end belongs to the server. */
    public boolean isServerSide() {
        return serverSide;
    }

    public BlockableEventLoop<?> getMainThread() {
        return mainThread;
    }

    /** The player on the other end of a server's end. */
    public ServerPlayer getPlayer() {
        return player;
    }

    public void setPlayer(ServerPlayer player) {
        this.player = player;
    }

    public boolean isOpen() {
        return open && peer.open;
    }

    public void disconnect() {
        open = false;
    }

    public void send(ResourceLocation channel, byte[] payload) {
        if (!isOpen()) return;
        Connection receiver = peer;
        receiver.mainThread.tell(() -> {
            if (receiver.open) NetworkRegistry.receive(channel, receiver, payload);
        });
    }

    /** A message of the host's own (chat lines and the like) for the client of this end; printed here. */
    public void sendHostMessage(String kind, String text) {
        System.out.println("[" + kind + "] " + text);
    }
}
