/*
 * Defines a block that always faces one horizontal way and owns a ChargerBlockEntity. The block
 * creates that entity and returns a ticker that calls the entity's tick. On a click it hands the
 * player and hand to insertHeldItem, but only while f_46443_ is false. When it is replaced by a
 * different block, it spills the entity's contents through Containers before the parent removal
 * runs.
 */
package com.pribevo.rfm.block;

import com.pribevo.rfm.charger.ChargerBlockEntity;

import javax.annotation.ParametersAreNonnullByDefault;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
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
import net.minecraft.world.phys.BlockHitResult;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The charging station: faces the player who placed it, holds one item in its ChargerBlockEntity
 * and charges it each tick. Right-click puts the held item in, or takes the stored one out.
 */
@ParametersAreNonnullByDefault
public class ChargingStationBlock extends HorizontalDirectionalBlock implements EntityBlock {
    public ChargingStationBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56742_)
                .m_60913_(3.5f, 6f)
                .m_60988_());
        // The default state sets f_54117_ because m_7926_ adds that property to every state of
        // this block. NORTH is only a starting value; placement replaces it.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
    }

    @Nullable
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // Placement starts from the default state and sets f_54117_ to the opposite of the
        // direction the context reports.
        return this.m_49966_().m_61124_(f_54117_, pContext.m_8125_().m_122424_());
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // This is the only property registered, so f_54117_ is the sole value a state of this
        // block can carry.
        pBuilder.m_61104_(f_54117_);
    }

    @Override
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, InteractionHand pHand, BlockHitResult pHit) {
        // Nothing happens unless f_46443_ is false and the entity at pPos really is a
        // ChargerBlockEntity. A missing or different entity makes the click a no-op.
        if (!pLevel.f_46443_ && pLevel.m_7702_(pPos) instanceof ChargerBlockEntity charger) {
            charger.insertHeldItem(pPlayer, pHand);
        }
        // The result depends only on f_46443_, so both sides report the same outcome even though
        // only one of them acted.
        return InteractionResult.m_19078_(pLevel.f_46443_);
    }

    @Override
    public void m_6810_(BlockState pState, Level pLevel, BlockPos pPos, BlockState pNewState, boolean pIsMoving) {
        // Contents drop only when pState's block differs from the new state's block. A state
        // change of this same block, such as a new facing, keeps the entity and its item.
        if (!pState.m_60713_(pNewState.m_60734_()) && pLevel.m_7702_(pPos) instanceof ChargerBlockEntity charger) {
            Containers.m_19002_(pLevel, pPos, charger);
        }
        // The parent call comes after the drop, so the entity can still be found at pPos while its
        // contents are spilled.
        super.m_6810_(pState, pLevel, pPos, pNewState, pIsMoving);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(@NotNull BlockPos pPos, @NotNull BlockState pState) {
        return new ChargerBlockEntity(pPos, pState);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType) {
        // The same ticker is returned for any level and entity type, with no side check. The
        // instanceof test skips any entity that is not a charger.
        return (level, pos, state, be) -> {
            if (be instanceof ChargerBlockEntity charger) {
                charger.tick();
            }
        };
    }
}
