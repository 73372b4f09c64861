// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

/** Extra data of a block at a position. */
public abstract class BlockEntity {
    protected final BlockPos f_58858_;

    protected BlockEntity(BlockPos pos) {
        this.f_58858_ = pos;
    }

    /** getBlockPos */
    public BlockPos m_58899_() {
        return f_58858_;
    }
}
