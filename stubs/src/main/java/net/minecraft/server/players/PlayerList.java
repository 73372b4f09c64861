// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.server.players;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** The players online, in joining order. */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** getPlayers */
    public List<ServerPlayer> m_11314_() {
        return players;
    }

    /** getPlayer: null when the player is not online. */
    public ServerPlayer m_11259_(UUID uuid) {
        for (ServerPlayer player : players) {
            if (player.m_20148_().equals(uuid)) return player;
        }
        return null;
    }

    /** A player joins: into the list, the level and the profile cache. */
    public void addPlayer(ServerPlayer player) {
        players.add(player);
        player.m_284548_().addEntity(player);
        server.m_129927_().m_10991_(player.m_36316_());
    }

    public void removePlayer(ServerPlayer player) {
        players.remove(player);
        player.m_284548_().removeEntity(player);
    }
}
