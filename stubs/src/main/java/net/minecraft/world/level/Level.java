// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.phys.AABB;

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

    /** isClientSide */
    public boolean f_46443_;
    protected long gameTime;
    private final List<Entity> entities = new CopyOnWriteArrayList<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new ConcurrentHashMap<>();

    /** isClientSide */
    public boolean m_5776_() {
        return f_46443_;
    }

    /** getServer: null on a client's level. */
    public MinecraftServer m_7654_() {
        return null;
    }

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    /** The host advances the clock each tick. */
    public void setTime(long gameTime, long dayTime) {
        this.gameTime = gameTime;
        this.dayTime = dayTime;
    }

    /** The host adds an entity (a player too) to the level. */
    public void addEntity(Entity entity) {
        entity.setLevel(this);
        entities.add(entity);
        if (entity instanceof Player player) players.add(player);
    }

    public void removeEntity(Entity entity) {
        entity.setRemoved(true);
        entities.remove(entity);
        players.remove(entity);
    }

    /** getEntity: by its number, or null. */
    public Entity m_6815_(int id) {
        for (Entity e : entities) {
            if (e.m_19879_() == id) return e;
        }
        return null;
    }

    /** getEntities: those whose position lies in the box, except the given one. */
    public List<Entity> m_45933_(Entity except, AABB box) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : entities) {
            if (e != except && box.contains(e.m_20182_())) found.add(e);
        }
        return found;
    }

    public void setBlockEntity(BlockPos pos, BlockEntity blockEntity) {
        if (blockEntity == null) blockEntities.remove(pos);
        else blockEntities.put(pos, blockEntity);
    }

    public Map<BlockPos, BlockEntity> getBlockEntities() {
        return blockEntities;
    }

    /** getChunk: the 16x16 column at chunk coordinates x, z. */
    public ChunkAccess m_6325_(int x, int z) {
        return new ChunkAccess(this, new ChunkPos(x, z));
    }
}
