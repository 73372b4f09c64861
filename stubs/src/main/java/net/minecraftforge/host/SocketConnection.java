// Stand-in for the game's network layer, part of the example host; not the real Minecraft code.
package net.minecraftforge.host;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.util.function.BiConsumer;

import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.thread.BlockableEventLoop;
import net.minecraftforge.network.NetworkRegistry;

/**
 * A connection over a loopback socket. Each frame is a channel name and a payload; the reader
 * thread hands it to this side's main thread, where the mod's channels decode it, or the host's
 * own channel ("host:…") handles it.
 */
public class SocketConnection extends Connection {
    private final Socket socket;
    private final DataOutputStream out;
    private volatile boolean open = true;
    private final BlockableEventLoop<?> mainThread;
    private final BiConsumer<String, byte[]> hostHandler;

    public SocketConnection(boolean serverSide, BlockableEventLoop<?> mainThread, Socket socket, BiConsumer<String, byte[]> hostHandler) throws IOException {
        super(serverSide, mainThread);
        this.socket = socket;
        this.mainThread = mainThread;
        this.out = new DataOutputStream(socket.getOutputStream());
        this.hostHandler = hostHandler;
        Thread reader = new Thread(this::read, (serverSide ? "Server" : "Client") + " connection reader");
        reader.setDaemon(true);
        reader.start();
    }

    private void read() {
        try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
            while (open) {
                String channel = in.readUTF();
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                mainThread.tell(() -> {
                    if (channel.startsWith("host:")) hostHandler.accept(channel.substring(5), payload);
                    else NetworkRegistry.receive(new ResourceLocation(channel), this, payload);
                });
            }
        } catch (EOFException e) {
            // the other side closed the connection
        } catch (IOException e) {
            if (open) System.err.println("Connection lost: " + e.getMessage());
        } finally {
            open = false;
            mainThread.tell(() -> hostHandler.accept("disconnected", new byte[0]));
        }
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    @Override
    public void disconnect() {
        open = false;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void send(ResourceLocation channel, byte[] payload) {
        write(channel.toString(), payload);
    }

    @Override
    public void sendHostMessage(String kind, String text) {
        sendHost(kind, text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** A frame on the host's own channel. */
    public void sendHost(String name, byte[] payload) {
        write("host:" + name, payload);
    }

    private synchronized void write(String channel, byte[] payload) {
        if (!open) return;
        try {
            out.writeUTF(channel);
            out.writeInt(payload.length);
            out.write(payload);
            out.flush();
        } catch (IOException e) {
            open = false;
        }
    }
}
