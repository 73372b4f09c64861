// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

/** A player on the server, linked to its client by a connection. */
public class ServerPlayer extends Player {
    /** server */
    public final MinecraftServer f_8924_;
    /** The link to this player's client; the host sets it at login. */
    public Connection connection;
    /** The player's operator level: players are operators here. */
    public int permissionLevel = 4;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(profile);
        this.f_8924_ = server;
        setLevel(level);
    }

    /** hasPermissions: the player's operator level is at least the given one. */
    public boolean m_20310_(int level) {
        return permissionLevel >= level;
    }

    /** serverLevel */
    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    /** The message goes to the player's chat; the stand-in prints it. */
    @Override
    public void m_213846_(Component message) {
        if (connection != null) connection.sendHostMessage("chat", message.getString());
        else System.out.println("[to " + m_36316_().getName() + "] " + message.getString());
    }
}
