// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public abstract class Level {
    protected final List<Player> players = new ArrayList<>();
    protected long dayTime;

    public long m_46468_() {
        return dayTime;
    }

    public Player m_46003_(UUID uuid) {
        for (Player p : players) {
            if (p.m_20148_().equals(uuid)) return p;
        }
        return null;
    }
}
