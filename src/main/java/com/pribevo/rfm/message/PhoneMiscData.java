/*
 * Stores one ChatState per phone id as saved data, holding unread senders and last send times,
 * with a server copy and a static client copy. Each server-side change updates the map, marks the
 * data dirty and broadcasts a MessagePacket. The matching static *Client methods apply the same
 * change to the client copy and update lastSyncTime, which isClientStale compares against.
 * Cooldown queries work out the time left from the stored send times, the configured durations and
 * now().
 */
package com.pribevo.rfm.message;

import com.pribevo.rfm.ClientState;
import com.pribevo.rfm.client.ModLogger;
import com.pribevo.rfm.client.NbtUtil;
import com.pribevo.rfm.config.ModConfigs;
import com.pribevo.rfm.data.Duration;
import com.pribevo.rfm.network2.MessagePacket;
import com.pribevo.rfm.network3.PacketHandler;
import com.pribevo.rfm.picture.TimeSyncManager;
import com.pribevo.rfm.state.ChatState;
import com.pribevo.rfm.state.Message;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nonnull;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Per phone: the senders it has unread messages from and when it last sent a message or a
 * picture (the send cooldowns). One {@link ChatState} per phone id.
 */
public class PhoneMiscData extends SavedData {
    /**
     * stateOf adds entries lazily, while the query methods use states.get, so asking about an
     * unknown phone never adds an entry to the saved map.
     */
    private Map<UUID, ChatState> states = new HashMap<>();
    /**
     * Only getInstance sets this, and only on the server. While it is null, send does not
     * broadcast and now() uses the synced clock instead of the local one.
     */
    private ServerLevel level = null;

    /** Client-side singleton instance */
    private static PhoneMiscData clientInstance;

    /** Client-side staleness tracker: timestamp of last sync from server */
    private static long lastSyncTime = 0L;

    @Nonnull
    public static PhoneMiscData getInstance(Level level) {
        // If no client copy has arrived yet, ClientState.pending is flagged and a new empty
        // instance is returned; changes made to that instance are not kept.
        if (level.f_46443_) {
            if (clientInstance == null) {
                ClientState.pending = true;
                ModLogger.ModLog.warn("PhoneMiscDataClient is null");
            }
            return clientInstance != null ? clientInstance : new PhoneMiscData();
        }
        // The same constructor name serves both roles: loading from a saved tag and creating an
        // empty store. level is reassigned on every call.
        PhoneMiscData dat = level.m_7654_().m_129783_().m_8895_().m_164861_(
                PhoneMiscData::new, PhoneMiscData::new, "maophone_trial/phone_misc");
        dat.level = level.m_7654_().m_129783_();
        return dat;
    }

    @OnlyIn(Dist.CLIENT)
    public static boolean isClientStale(long timestamp) {
        // An instance read before the latest applied update counts as stale; for example, a read
        // at 1000 ms after a sync at 1500 ms.
        return timestamp < lastSyncTime;
    }

    @OnlyIn(Dist.CLIENT)
    public static void setClientInstance(PhoneMiscData data) {
        clientInstance = data;
        lastSyncTime = System.currentTimeMillis();
    }

    public PhoneMiscData() {
    }

    public PhoneMiscData(CompoundTag tag) {
        this.states = NbtUtil.deserializeSerializableMap(tag.m_128469_("states"), ChatState::new);
    }

    @Nonnull
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128365_("states", NbtUtil.serializeSerializableMap(states));
        return tag;
    }

    private ChatState stateOf(UUID phoneId) {
        return states.computeIfAbsent(phoneId, k -> new ChatState());
    }

    /** The server's clock on the server; the server's clock as the client sees it on a client copy. */
    private long now() {
        // Because a client copy uses the synced server time, cooldowns stamped on the server
        // compare correctly on clients.
        return level == null ? TimeSyncManager.currentSyncedTime() : System.currentTimeMillis();
    }

    private void send(MessagePacket.MessageAction action, CompoundTag arg) {
        // The data is marked dirty even when level is null, but broadcasting needs the server
        // level.
        m_77762_();
        if (level != null) {
            PacketHandler.sendToAll(new MessagePacket(action, arg), level.m_7654_());
        }
    }

    private static CompoundTag args(Set<UUID> phones) {
        CompoundTag arg = new CompoundTag();
        arg.m_128365_("arg0", NbtUtil.serializeUuidSet(phones));
        return arg;
    }

    // ---- unread markers ----

    public boolean hasUnread(UUID phoneId) {
        ChatState state = states.get(phoneId);
        return state != null && !state.getUnreadMsgIds().isEmpty();
    }

    public boolean hasUnreadFrom(UUID phoneId, UUID senderId) {
        ChatState state = states.get(phoneId);
        return state != null && state.getUnreadMsgIds().contains(senderId);
    }

    public void markUnread(Set<UUID> phones, UUID from) {
        // Every phone in the set gets the same sender. The packet carries the phones as arg0 and
        // the sender as arg1.
        phones.forEach(p -> stateOf(p).addUnreadMsg(from));
        CompoundTag arg = args(phones);
        arg.m_128362_("arg1", from);
        send(MessagePacket.MessageAction.msgUnread, arg);
    }

    public void markRead(Set<UUID> phones, UUID from) {
        phones.forEach(p -> stateOf(p).removeUnreadMsg(from));
        CompoundTag arg = args(phones);
        arg.m_128362_("arg1", from);
        send(MessagePacket.MessageAction.msgRead, arg);
    }

    /**
     * The messages were cleared: no phone keeps an unread marker. Clients get the whole store anew.
     */
    public void clearUnread() {
        states.values().forEach(state -> state.getUnreadMsgIds().clear());
        // Send times are kept. Instead of per-phone changes, the whole serialized store goes out
        // as init.
        send(MessagePacket.MessageAction.init, m_7176_(new CompoundTag()));
    }

    /**
     * A private message arrived: the receiver has it unread and the sender's cooldowns start.
     */
    public void addUnreadMessage(Message m) {
        markUnread(Set.of(m.getReceiverId()), m.getSenderId());
        // This broadcasts two packets. The picture cooldown starts only when the message carries a
        // photo.
        markSendCd(Set.of(m.getSenderId()), m.getPhoto() != null);
    }

    @OnlyIn(Dist.CLIENT)
    public static void markUnreadClient(Set<UUID> phones, UUID from) {
        // These client mirrors dereference clientInstance directly, so setClientInstance must have
        // run first.
        phones.forEach(p -> clientInstance.stateOf(p).addUnreadMsg(from));
        lastSyncTime = System.currentTimeMillis();
    }

    @OnlyIn(Dist.CLIENT)
    public static void markReadClient(Set<UUID> phones, UUID from) {
        phones.forEach(p -> clientInstance.stateOf(p).removeUnreadMsg(from));
        lastSyncTime = System.currentTimeMillis();
    }

    // ---- send cooldowns ----

    /**
     * Starts the message cooldown of each sender, and the picture cooldown too when a picture was
     * sent.
     */
    public void markSendCd(Set<UUID> senders, boolean picture) {
        // The time is taken once and sent as arg2, so clients store the server's exact stamp
        // instead of reading their own clock.
        long time = now();
        applySendCd(senders, picture, time);
        CompoundTag arg = args(senders);
        arg.m_128379_("arg1", picture);
        arg.m_128356_("arg2", time);
        send(MessagePacket.MessageAction.msgSendCd, arg);
    }

    private void applySendCd(Set<UUID> senders, boolean picture, long time) {
        senders.forEach(s -> {
            // setLastMsgSendTime returns the state, which lets the picture stamp be set on the
            // same object.
            ChatState state = stateOf(s).setLastMsgSendTime(time);
            if (picture) state.setLastPictureSendTime(time);
        });
    }

    @OnlyIn(Dist.CLIENT)
    public static void markSendCdClient(Set<UUID> senders, boolean picture, long time) {
        clientInstance.applySendCd(senders, picture, time);
        lastSyncTime = System.currentTimeMillis();
    }

    private long msgRemaining(UUID phoneId) {
        ChatState state = states.get(phoneId);
        // Time left = last send + configured cooldown − now. It turns negative once the cooldown
        // has passed, and a phone with no state gives 0. For example, a send at 10000 with a 5000
        // cooldown, checked at 12000, leaves 3000.
        return state == null ? 0 : state.getLastMsgSendTime() + ModConfigs.GeneralConfig.getMsgSendCdMillis() - now();
    }

    private long picRemaining(UUID phoneId) {
        ChatState state = states.get(phoneId);
        return state == null ? 0 : state.getLastPictureSendTime() + ModConfigs.GeneralConfig.getPhotoSendCdMillis() - now();
    }

    public boolean isOnCooldown(UUID phoneId) {
        return msgRemaining(phoneId) > 0;
    }

    /** Whole seconds left of the message cooldown. */
    public int getCooldown(UUID phoneId) {
        // A negative remainder is clamped to 0 before building the Duration, so a cooldown that
        // has passed reports 0.
        return new Duration(Math.max(0, msgRemaining(phoneId))).getValue();
    }

    public boolean isPicCooling(UUID phoneId) {
        return picRemaining(phoneId) > 0;
    }

    /** Whole seconds left of the picture cooldown. */
    public int picCoolingSeconds(UUID phoneId) {
        return new Duration(Math.max(0, picRemaining(phoneId))).getValue();
    }
}
