// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/** Who runs a command: a player, or the server itself; where the feedback goes. */
public class CommandSourceStack {
    private final MinecraftServer server;
    @Nullable
    private final ServerPlayer player;
    private final int permissionLevel;
    private final Consumer<Component> feedback;

    public CommandSourceStack(MinecraftServer server, @Nullable ServerPlayer player, int permissionLevel, Consumer<Component> feedback) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
        this.feedback = feedback;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public MinecraftServer m_81377_() {
        return server;
    }

    /** The player's level, or the overworld. */
    public ServerLevel m_81372_() {
        return player != null ? player.m_284548_() : server.m_129783_();
    }

    @Nullable
    public ServerPlayer m_230896_() {
        return player;
    }

    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        feedback.accept(message.get());
    }

    public void m_243053_(Component message) {
        feedback.accept(message);
    }
}
