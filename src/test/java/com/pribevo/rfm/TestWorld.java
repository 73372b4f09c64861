package com.pribevo.rfm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import de.maxhenkel.voicechat.VoiceServer;
import de.maxhenkel.voicechat.api.ForgeVoicechatPlugin;
import de.maxhenkel.voicechat.api.VoicechatPlugin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.thread.BlockableEventLoop;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.host.HostServer;
import net.minecraftforge.host.ModLoader;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * The mod loaded once per JVM as the example host loads it, one server in a temporary folder and
 * this process's client, linked like a login does it. The test thread runs both sides' queued
 * work with pump(), and whole game ticks with tick().
 */
public final class TestWorld {
    public static final Path DIR = tempDir();
    /** The loaded mod: its key mappings and overlays are LOADER.keyMappings and LOADER.overlays. */
    public static final ModLoader LOADER = load();
    public static final MinecraftServer SERVER = new MinecraftServer(DIR.resolve("world"), DIR.toFile());
    public static final ServerLevel LEVEL = SERVER.m_129783_();
    public static final ClientLevel CLIENT_LEVEL = new ClientLevel();
    /** The server's commands, as the mod registered them. */
    public static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();
    /** The player this process's client plays. */
    public static final ServerPlayer ME;

    static {
        // The server starts as the example host starts it.
        ServerLifecycleHooks.setCurrentServer(SERVER);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(COMMANDS));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(SERVER));
        Minecraft.m_91087_().f_91073_ = CLIENT_LEVEL;
        ME = join("Alice", true);
    }

    /** Loads the mod before any test class runs (an extension JUnit finds by itself: see src/test/resources). */
    public static final class Loaded implements BeforeAllCallback {
        @Override
        public void beforeAll(ExtensionContext context) {
            pump();
        }
    }

    /** Construct, registries, then configs (in DIR/config), capabilities, setups, keys, overlays. */
    private static ModLoader load() {
        Minecraft.m_91087_().f_91069_ = DIR.toFile();
        ModLoader loader = new ModLoader("com.pribevo.rfm", Dist.CLIENT);
        try {
            loader.construct();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        loader.fireRegistries();
        loader.setUp(DIR.resolve("config"));
        return loader;
    }

    private static Path tempDir() {
        try {
            return Files.createTempDirectory("maophone-test");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A player logs in as on the example host (capabilities attached, the login event); only this
     * process's client shows what the server sends to it.
     */
    public static ServerPlayer join(String name, boolean thisClient) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name);
        ServerPlayer player = new ServerPlayer(SERVER, LEVEL, profile);
        HostServer.attachCapabilities(player);
        Connection[] link = Connection.pair(SERVER, thisClient ? Minecraft.m_91087_() : new BlockableEventLoop<>("other client"));
        link[0].setPlayer(player);
        player.connection = link[0];
        SERVER.m_6846_().addPlayer(player);
        if (thisClient) {
            ClientPacketListener listener = new ClientPacketListener();
            listener.setConnection(link[1]);
            LocalPlayer local = new LocalPlayer(profile, listener);
            HostServer.attachCapabilities(local);
            CLIENT_LEVEL.addEntity(local);
            Minecraft.m_91087_().f_91074_ = local;
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        pump();
        return player;
    }

    /** Game ticks as the example host runs them: the server's tick, then the client's and a frame of its open screen. */
    public static void tick(int ticks) {
        Minecraft mc = Minecraft.m_91087_();
        for (int i = 0; i < ticks; i++) {
            SERVER.tick(() -> {
                MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, SERVER));
                LEVEL.setTime(LEVEL.m_46467_() + 1, LEVEL.m_46468_() + 1);
                for (ServerPlayer player : SERVER.m_6846_().m_11314_()) player.tick();
                LEVEL.tickBlockEntities();
                MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, SERVER));
            });
            mc.runAllTasks();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            mc.f_91074_.tick();
            if (mc.f_91080_ != null) mc.f_91080_.m_86600_();
            mc.m_91106_().tick();
            CLIENT_LEVEL.setTime(LEVEL.m_46467_(), LEVEL.m_46468_());
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            if (mc.f_91080_ != null) mc.f_91080_.m_88315_(new GuiGraphics(), -1, -1, 0);
        }
    }

    /**
     * The players' records as the server's profile refresh makes them: it runs at every 200th
     * server tick, so the server ticks on to the next.
     */
    public static void records() {
        tick(200 - SERVER.m_129921_() % 200);
    }

    /** What a player does, which may fail as a command does. */
    public interface Action {
        void run() throws Exception;
    }

    /** The lines the action made the host print: "[chat] ..." for what this client's player is told. */
    public static List<String> printed(Action action) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(console);
        }
        return printed.toString(StandardCharsets.UTF_8).lines().toList();
    }

    /** A voice chat server as the example host runs it, with the mod's voice chat plugin, and the players connected. */
    public static VoiceServer voice(UUID... players) {
        VoiceServer voice = new VoiceServer();
        try {
            for (Class<?> c : LOADER.classesAnnotated(ForgeVoicechatPlugin.class)) {
                voice.load((VoicechatPlugin) c.getConstructor().newInstance());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        voice.start();
        for (UUID player : players) voice.connect(player, true);
        return voice;
    }

    /** The screen open on this process's client, or null. */
    public static Screen screen() {
        return Minecraft.m_91087_().f_91080_;
    }

    /** A command typed in chat by the player (an operator, as on the example host); returns the feedback it got. */
    public static List<String> command(ServerPlayer player, String command) throws CommandSyntaxException {
        List<String> feedback = new ArrayList<>();
        COMMANDS.execute(command, new CommandSourceStack(SERVER, player, 4, message -> feedback.add(message.getString())));
        pump();
        return feedback;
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
