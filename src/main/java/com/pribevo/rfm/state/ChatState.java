/*
 * Holds a player's chat state: the ids of unread messages and the last times a message and a
 * picture were sent. Setters return the same object so changes can be chained, and toNbt and
 * fromNbt write and read all three values under fixed keys.
 */
package com.pribevo.rfm.state;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

import com.pribevo.rfm.client.NbtUtil;

public class ChatState implements INBTSerializable<CompoundTag> {
    /**
     * Being a set, adding the same message id twice keeps one entry, and removing an absent id
     * does nothing.
     */
    private Set<UUID> unreadMsgIds = new HashSet<>();
    private long lastMsgSendTime = 0L;
    private long lastPictureSendTime = 0L;

    public ChatState() {
    }

    public ChatState(CompoundTag nbt) {
        this();
        fromNbt(nbt);
    }

    public Set<UUID> getUnreadMsgIds() {
        // Returns the live set, so changes made through it alter this state directly.
        return unreadMsgIds;
    }

    public ChatState addUnreadMsg(UUID uuid) {
        this.unreadMsgIds.add(uuid);
        return this;
    }

    public ChatState removeUnreadMsg(UUID uuid) {
        this.unreadMsgIds.remove(uuid);
        return this;
    }

    public long getLastMsgSendTime() {
        return lastMsgSendTime;
    }

    public ChatState setLastMsgSendTime(long lastMsgSendTime) {
        this.lastMsgSendTime = lastMsgSendTime;
        return this;
    }
    /**
     * Uses the local wall clock, not a synced time.
     */
    public ChatState setLastMsgSendTimeNow() {
        return setLastMsgSendTime(System.currentTimeMillis());
    }

    public long getLastPictureSendTime() {
        return lastPictureSendTime;
    }

    public ChatState setLastPictureSendTime(long lastPictureSendTime) {
        this.lastPictureSendTime = lastPictureSendTime;
        return this;
    }

    public ChatState setLastPictureSendTimeNow() {
        return setLastPictureSendTime(System.currentTimeMillis());
    }

    public CompoundTag toNbt() {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("msgUnreadList", NbtUtil.serializeUuidSet(unreadMsgIds));
        tag.m_128356_("lastMsgSendTime", lastMsgSendTime);
        tag.m_128356_("lastPictureSendTime", lastPictureSendTime);
        return tag;
    }

    public void fromNbt(CompoundTag nbt) {
        // Replaces the whole set and both times with what the tag holds, unlike loaders that skip
        // missing keys.
        this.unreadMsgIds = NbtUtil.deserializeUuidSet(nbt.m_128469_("msgUnreadList"));
        this.lastMsgSendTime = nbt.m_128454_("lastMsgSendTime");
        this.lastPictureSendTime = nbt.m_128454_("lastPictureSendTime");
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
