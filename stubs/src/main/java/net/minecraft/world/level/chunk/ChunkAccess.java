// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.world.level.chunk;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/** A chunk of a level: here a view of the level's block entities inside the column. */
public class ChunkAccess {
    private final Level level;
    private final ChunkPos pos;

    public ChunkAccess(Level level, ChunkPos pos) {
        this.level = level;
        this.pos = pos;
    }

    /** getBlockEntitiesPos */
    public Set<BlockPos> m_5928_() {
        Set<BlockPos> found = new HashSet<>();
        for (BlockPos p : level.getBlockEntities().keySet()) {
            if (new ChunkPos(p).equals(pos)) found.add(p);
        }
        return found;
    }

    /** getBlockEntity */
    public BlockEntity m_7702_(BlockPos p) {
        return new ChunkPos(p).equals(pos) ? level.getBlockEntities().get(p) : null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChunkAccess c && c.level == level && c.pos.equals(pos);
    }

    @Override
    public int hashCode() {
        return pos.hashCode();
    }
}
