package com.pribevo.rfm;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import com.mojang.authlib.GameProfile;
import com.pribevo.rfm.config.ModConfigs;
import com.pribevo.rfm.network3.PacketHandler;
import com.pribevo.rfm.phone3.DataSync;
import com.pribevo.rfm.setup.WorldSync;
import com.pribevo.rfm.storage.WallpaperStorage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.thread.BlockableEventLoop;

/**
 * One server in a temporary folder and this process's client, linked like a login does it. The
 * test thread runs both sides' queued work with pump().
 */
public final class TestWorld {
    public static final Path DIR = tempDir();
    public static final MinecraftServer SERVER = new MinecraftServer(DIR.resolve("world"), DIR.toFile());
    public static final ServerLevel LEVEL = SERVER.m_129783_();
    public static final ClientLevel CLIENT_LEVEL = new ClientLevel();
    /** The player this process's client plays. */
    public static final ServerPlayer ME;

    static {
        ModConfigs.GeneralConfig.refresh();
        PacketHandler.registerPackets();
        WallpaperStorage.initDirectories(SERVER);
        Minecraft.m_91087_().f_91073_ = CLIENT_LEVEL;
        ME = join("Alice", true);
    }

    private static Path tempDir() {
        try {
            return Files.createTempDirectory("maophone-test");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A player logs in; only this process's client shows what the server sends to it. */
    public static ServerPlayer join(String name, boolean thisClient) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name);
        ServerPlayer player = new ServerPlayer(SERVER, LEVEL, profile);
        Connection[] link = Connection.pair(SERVER, thisClient ? Minecraft.m_91087_() : new BlockableEventLoop<>("other client"));
        link[0].setPlayer(player);
        player.connection = link[0];
        SERVER.m_6846_().addPlayer(player);
        if (thisClient) {
            ClientPacketListener listener = new ClientPacketListener();
            listener.setConnection(link[1]);
            LocalPlayer local = new LocalPlayer(profile, listener);
            CLIENT_LEVEL.addEntity(local);
            Minecraft.m_91087_().f_91074_ = local;
        }
        WorldSync.sendInitialData(LEVEL, player);
        DataSync.syncToPlayer(LEVEL, player);
        pump();
        return player;
    }

    /** Runs the work both sides have queued, and the work that queues. */
    public static void pump() {
        for (int i = 0; i < 10; i++) {
            SERVER.runAllTasks();
            Minecraft.m_91087_().runAllTasks();
        }
    }

    /** Pumps until the condition holds; parts of big packets arrive from another thread. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            pump();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
