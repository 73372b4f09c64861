/*
 * NBT-serializable data that sends itself out as the packet each subclass builds in getPacket. It
 * goes either to one player or, through PacketHandler.sendToAll, to the level's m_7654_. Every
 * send makes a fresh getPacket call.
 */
package com.pribevo.rfm.sync;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.util.INBTSerializable;

import org.jetbrains.annotations.NotNull;

import com.pribevo.rfm.network3.PacketHandler;
import com.pribevo.rfm.network.NetPacket;

public abstract class SyncedData implements INBTSerializable<CompoundTag> {
    protected final boolean local;

    public SyncedData(boolean local) {
        this.local = local;
    }

    public boolean isLocal() {
        return local;
    }

    protected void loadFromTag(CompoundTag nbt) {
        this.deserializeNBT(nbt);
    }

    public void syncIfRemote(@NotNull ServerLevel level) {
        // Nothing is sent when the data is marked local or when the level's f_46443_ flag is set.
        if (!local && !level.f_46443_) {
            syncAll(level);
        }
    }

    public void syncToPlayer(@NotNull ServerPlayer player) {
        PacketHandler.sendToPlayer(getPacket(), player);
    }

    public void syncAll(@NotNull ServerLevel level) {
        PacketHandler.sendToAll(getPacket(), level.m_7654_());
    }


    protected abstract NetPacket getPacket();
}
