/*
 * Describes a game invitation: its type, the hosting player's id and when it was created. An
 * invite counts as expired more than two minutes after creation, either against a supplied time or
 * against the synced client clock. It saves its three fields to NBT, storing the type by its
 * constant name.
 */
package com.pribevo.rfm.state;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.util.INBTSerializable;

import com.pribevo.rfm.picture.TimeSyncManager;

/**
 * 游戏邀请信息
 */
public class InviteInfo implements INBTSerializable<CompoundTag> {
    private InviteType inviteType;
    private UUID hostId;
    private long createAt;
    
    public InviteInfo(InviteType inviteType, UUID hostId, long createAt) {
        this.inviteType = inviteType;
        this.hostId = hostId;
        this.createAt = createAt;
    }

    /**
     * Fields whose keys are missing from the tag stay null or zero.
     */
    public InviteInfo(CompoundTag tag) {
        fromNbt(tag);
    }
    
    public InviteType getInviteType() {
        return inviteType;
    }

    public UUID getHostId() {
        return hostId;
    }

    public long getCreateAt() {
        return createAt;
    }
    
    public boolean isExpired(long currentTime) {
        // Two minutes is 120000 ms and the check is strict, e.g. created at 1000 it is not expired
        // at 121000 but is at 121001.
        return currentTime - createAt > 2 * 60 * 1000L;
    }

    @OnlyIn(Dist.CLIENT)
    public boolean isExpiredNow() {
        return isExpired(TimeSyncManager.currentSyncedTime());
    }

    public CompoundTag toNbt() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("inviteType", inviteType.name());
        tag.m_128362_("hostId", hostId);
        tag.m_128356_("createAt", createAt);
        return tag;
    }
    
    public void fromNbt(CompoundTag tag) {
        if(tag.m_128441_("inviteType")) {
            // Names that match no constant load as NONE instead of failing.
            this.inviteType = InviteType.fromName(tag.m_128461_("inviteType"));
        }
        if (tag.m_128441_("hostId")) {
            this.hostId = tag.m_128342_("hostId");
        }
        if (tag.m_128441_("createAt")) {
            this.createAt = tag.m_128454_("createAt");
        }
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        fromNbt(nbt);
    }

    @Override
    public CompoundTag serializeNBT() {
        return toNbt();
    }
}
