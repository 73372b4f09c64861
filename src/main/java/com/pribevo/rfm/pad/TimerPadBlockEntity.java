/*
 * Block entity for the timer pad that keeps no saved state: saveData and loadData leave the tag
 * untouched. Its only behaviour is in tick(), which calls m_7260_ on f_58857_ with this entity's
 * own position and state.
 */
package com.pribevo.rfm.pad;

import com.pribevo.rfm.basics.init.BasicsRegister;
import com.pribevo.rfm.blockentity.SyncedBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class TimerPadBlockEntity extends SyncedBlockEntity {
    
    public TimerPadBlockEntity(BlockPos pos, BlockState state) {
        super(BasicsRegister.BlockEntityTypes.TIMER_PAD_BLOCK_ENTITY.get(), pos, state);
    }
    
    @Override
    public void tick() {
        // The null check runs first, so m_5776_() and m_46467_() are never called on a missing
        // f_58857_. The % 2 test passes only on even values, for example 100 and 102 but not 101.
        if (f_58857_ != null && f_58857_.m_5776_() && f_58857_.m_46467_() % 2 == 0) {
            // force a block update every other tick on the client
            f_58857_.m_7260_(m_58899_(), m_58900_(), m_58900_(), 3);
        }
    }
    
    @Override
    protected void saveData(CompoundTag compoundTag) {
    
    }
    
    @Override
    protected void loadData(CompoundTag compoundTag) {
    
    }
}
