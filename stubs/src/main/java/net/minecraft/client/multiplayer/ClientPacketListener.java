// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.network.Connection;

/** The client's connection; here it keeps the online players list the server sends. */
public class ClientPacketListener {
    public final Map<UUID, PlayerInfo> playerInfos = new LinkedHashMap<>();

    public PlayerInfo m_104938_(String name) {
        for (PlayerInfo info : playerInfos.values()) {
            if (info.m_105312_().getName().equals(name)) return info;
        }
        return null;
    }

    public PlayerInfo m_104949_(UUID uuid) {
        return playerInfos.get(uuid);
    }

    public Collection<PlayerInfo> m_246170_() {
        return playerInfos.values();
    }

    private Connection connection;

    /** The link to the server; the host sets it when the client joins. */
    public Connection getConnection() {
        return connection;
    }

    public void setConnection(Connection connection) {
        this.connection = connection;
    }
}
