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
    public net.minecraft.world.level.chunk.LevelChunk m_6325_(int x, int z) {
        return new net.minecraft.world.level.chunk.LevelChunk(this, new ChunkPos(x, z));
    }

    /** random */
    public final net.minecraft.util.RandomSource f_46441_ = net.minecraft.util.RandomSource.m_216327_();
    private final Map<BlockPos, net.minecraft.world.level.block.state.BlockState> blocks = new ConcurrentHashMap<>();
    /** Told of each block update (flags as the game's: 2 = send to clients); the host sets it. */
    public java.util.function.BiConsumer<BlockPos, Integer> blockUpdateListener = (pos, flags) -> {
    };

    /** getBlockState: air where nothing was placed. */
    public net.minecraft.world.level.block.state.BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, net.minecraft.world.level.block.state.BlockState.AIR);
    }

    /** setBlock: on a server the old block's onRemove runs first; a block that has a block entity gets a new one. */
    public boolean m_7731_(BlockPos pos, net.minecraft.world.level.block.state.BlockState state, int flags) {
        net.minecraft.world.level.block.state.BlockState old = state.m_60734_() == null ? blocks.remove(pos) : blocks.put(pos, state);
        if (old != null && !f_46443_) old.m_60734_().m_6810_(old, this, pos, state, false);
        if (state.m_60734_() instanceof net.minecraft.world.level.block.EntityBlock entityBlock) {
            BlockEntity blockEntity = entityBlock.m_142194_(pos, state);
            blockEntity.m_142339_(this);
            setBlockEntity(pos, blockEntity);
        } else {
            setBlockEntity(pos, null);
        }
        return true;
    }

    /** getBlockEntity */
    public BlockEntity m_7702_(BlockPos pos) {
        return getBlockEntities().get(pos);
    }

    /** sendBlockUpdated: the clients that see the block are sent it. */
    public void m_7260_(BlockPos pos, net.minecraft.world.level.block.state.BlockState oldState, net.minecraft.world.level.block.state.BlockState newState, int flags) {
        blockUpdateListener.accept(pos, flags);
    }

    /** getMaxBuildHeight */
    public int m_151558_() {
        return 320;
    }

    /** Runs the ticker of each block entity whose block has one. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tickBlockEntities() {
        for (BlockEntity be : getBlockEntities().values()) {
            net.minecraft.world.level.block.state.BlockState state = m_8055_(be.m_58899_());
            if (state.m_60734_() instanceof net.minecraft.world.level.block.EntityBlock entityBlock) {
                net.minecraft.world.level.block.entity.BlockEntityTicker ticker = entityBlock.m_142354_(this, state, (net.minecraft.world.level.block.entity.BlockEntityType) be.getType());
                if (ticker != null) ticker.m_155252_(this, be.m_58899_(), state, be);
            }
        }
    }

    /** playSound: heard by the players near it except the given one; the stand-in prints it. */
    public void m_6263_(Player except, double x, double y, double z, net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch) {
        if (f_46443_) return;
        String text = String.format("%s at %.1f, %.1f, %.1f", sound.m_11660_(), x, y, z);
        if (soundListener != null) soundListener.played(except, x, y, z, volume, text);
        else System.out.println("[sound] " + text);
    }

    /** holderLookup: the registry's entries as the level sees them. */
    public <T> net.minecraft.core.HolderGetter<T> m_246945_(net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<? extends T>> key) {
        return net.minecraft.core.registries.BuiltInRegistries.lookup(key);
    }

    /** Told of each sound played on a server's level; the host sends it to the players near it. */
    public SoundListener soundListener;

    public interface SoundListener {
        void played(Player except, double x, double y, double z, float volume, String text);
    }

    /** The blocks placed in the level, for the host to save. */
    public Map<BlockPos, net.minecraft.world.level.block.state.BlockState> getBlocks() {
        return blocks;
    }
}
