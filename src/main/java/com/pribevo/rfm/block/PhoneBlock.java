/*
 * A horizontally facing block whose shape follows its facing and which carries a
 * TimerPadBlockEntity. Placement sets the facing from the placement context and is refused by a
 * global switch, a height limit, or a position that will not take the block. The ticker it hands
 * out calls tick on the block entity each game tick, so the pad's timing logic runs through this
 * block.
 */
package com.pribevo.rfm.block;

import com.pribevo.rfm.MaoPhoneMod;
import com.pribevo.rfm.pad.TimerPadBlockEntity;
import com.pribevo.rfm.geometry.ShapeBox;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ParametersAreNonnullByDefault
public class PhoneBlock extends HorizontalDirectionalBlock implements EntityBlock {
    /**
     * Single base box from which forDirection derives the shape for each facing, so the shape is
     * not listed once per direction.
     */
    protected static final ShapeBox shape = new ShapeBox(0, 4, 14, 16, 12, 16);

    public PhoneBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_280658_(NoteBlockInstrument.BASEDRUM)
                .m_60918_(SoundType.f_56742_)
                .m_60913_(100f, 300000f)
                .m_60988_());
        // The default state faces north, so a state made without a placement context still has a
        // defined facing.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
    }

    @NotNull
    public VoxelShape m_5940_(
            BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        // The shape is chosen from the state's facing property, so a rotated block gets a rotated
        // outline.
        return shape.forDirection(pState.m_61143_(f_54117_));
    }

    @Nullable
    public BlockState m_5573_(BlockPlaceContext pContext) {
        BlockPos pos = pContext.m_8083_();
        Level level = pContext.m_43725_();
        Direction direction = pContext.m_8125_().m_122424_();

        // The global switch on the mod class is checked first; when it is off, null cancels
        // placement before any world check is made.
        if(!MaoPhoneMod.placementEnabled)
            return null;

        // Placement also fails at or above the level's m_151558_ height, or when the state already
        // at pos rejects this context through m_60629_; returning null means nothing is placed.
        if (pos.m_123342_() >= level.m_151558_() || !level.m_8055_(pos).m_60629_(pContext)) {
            return null;
        } else {
            return this.m_49966_().m_61124_(f_54117_, direction);
        }
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // The facing property must be declared here, or the m_61124_ calls above would fail
        // because the state would not have that property.
        pBuilder.m_61104_(f_54117_);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(@NotNull BlockPos pPos, @NotNull BlockState pState) {
        // Each placed block gets its own TimerPadBlockEntity, which the ticker below drives.
        return new TimerPadBlockEntity(pPos, pState);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
            Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType) {
        // The same ticker is returned for every level side and block entity type; the instanceof
        // check makes it do nothing for anything that is not a TimerPadBlockEntity.
        return (level, pos, state, be) -> {
            if(be instanceof TimerPadBlockEntity timerPadBlockEntity) {
                timerPadBlockEntity.tick();
            }
        };
    }
}
