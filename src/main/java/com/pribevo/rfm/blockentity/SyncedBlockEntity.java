/*
 * Base for block entities whose subclass state is written and read through saveData and loadData,
 * and that same data is used both when saving and when syncing to the client. requestSync sets a
 * pending flag and pushes an update through the level, and consumeSyncRequest clears that flag
 * once per request. The update tag and the data packet both carry the saveData output on top of
 * the base tag, and on arrival both reach loadData through handleUpdateTag.
 */
package com.pribevo.rfm.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class SyncedBlockEntity extends BlockEntity {
    /**
     * Set by requestSync and cleared only by consumeSyncRequest, so several requests before one
     * consume give a single true result.
     */
    protected boolean syncPending = false;

    public SyncedBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        super(type, pos, blockState);
    }

    public void requestSync() {
        syncPending = true;
        m_6596_();
        if (f_58857_ != null) {
            // Passes the current state as both the old and the new state, with flags 3; with no
            // level attached this step is skipped but the flag stays set.
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    public boolean consumeSyncRequest() {
        if (syncPending) {
            syncPending = false;
            return true;
        }
        return false;
    }

    public abstract void tick();

    protected abstract void saveData(CompoundTag tag);

    protected abstract void loadData(CompoundTag tag);

    /**
     * Uses the attached level's block registry when there is one and falls back to the built-in
     * block registry otherwise, so lookups still work before the entity is placed in a level.
     */
    protected HolderGetter<Block> getBlockLookup() {
        if (f_58857_ != null) {
            return f_58857_.m_246945_(Registries.f_256747_);
        }
        return BuiltInRegistries.f_256975_.m_255303_();
    }

    @Override
    public void m_183515_(@NotNull CompoundTag tag) {
        super.m_183515_(tag);
        saveData(tag);
    }

    @Override
    public void m_142466_(@NotNull CompoundTag tag) {
        super.m_142466_(tag);
        loadData(tag);
    }

    @Override
    @NotNull
    public CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        // The sync tag holds exactly what saveData writes on top of the base tag, so the client
        // gets the same fields as the save path.
        saveData(tag);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        // Only subclass data is loaded here, not the base fields; a null tag is ignored.
        if (tag != null) {
            loadData(tag);
        }
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
        // A packet without a tag leaves the client state unchanged.
        CompoundTag tag = packet.m_131708_();
        if (tag != null) {
            handleUpdateTag(tag);
        }
    }
}
