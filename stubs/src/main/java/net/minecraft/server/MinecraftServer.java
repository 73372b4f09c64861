// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.server;

import java.io.File;
import java.nio.file.Path;

import com.mojang.datafixers.DataFixer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraft.util.thread.BlockableEventLoop;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelResource;

/**
 * The server: one level (the overworld) with its data storage in the world folder, the player
 * list and the profile cache, and a tick counter. The host runs tick() 20 times a second on the
 * server thread.
 */
public class MinecraftServer extends BlockableEventLoop<Runnable> {
    private final Path worldDir;
    private final File serverDir;
    private final DataFixer fixerUpper = new DataFixer() {
    };
    private final PlayerList playerList = new PlayerList(this);
    private final GameProfileCache profileCache = new GameProfileCache();
    private final ServerLevel overworld;
    private int tickCount;

    public MinecraftServer(Path worldDir, File serverDir) {
        super("Server");
        this.worldDir = worldDir;
        this.serverDir = serverDir;
        // The level's data folder exists from the start, as the game makes it with the level's chunk source.
        worldDir.resolve("data").toFile().mkdirs();
        this.overworld = new ServerLevel(this, new DimensionDataStorage(worldDir.resolve("data").toFile(), fixerUpper));
    }

    /** overworld */
    public ServerLevel m_129783_() {
        return overworld;
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** getProfileCache */
    public GameProfileCache m_129927_() {
        return profileCache;
    }

    /** getTickCount */
    public int m_129921_() {
        return tickCount;
    }

    /** getServerDirectory */
    public File m_6237_() {
        return serverDir;
    }

    /** getWorldPath */
    public Path m_129843_(LevelResource resource) {
        return worldDir.resolve(resource.m_78187_()).normalize();
    }

    /** getFixerUpper */
    public DataFixer m_129933_() {
        return fixerUpper;
    }

    /**
     * One server tick: the counter goes up, the tick's work runs (the host fires the tick events
     * in it), then the queued tasks; every 6000 ticks the world data is saved.
     */
    public void tick(Runnable tickWork) {
        tickCount++;
        tickWork.run();
        runAllTasks();
        if (tickCount % 6000 == 0) saveAll();
    }

    /** Writes the level's dirty saved data. */
    public void saveAll() {
        overworld.m_8895_().m_78151_();
    }
}
