/*
 * Holds two sorted sets of Message, direct messages (which also carry game invitations) and chats,
 * saved with the world and mirrored to a client copy in a static field. Server mutators return
 * early unless the instance came from get's server branch with a level set. They change the set,
 * send a ChatPacket to all players through sendUpdate, then notify other systems such as unread
 * tracking, photo state and monitors. Each matching static Client method applies the same change
 * to the client copy and stamps lastSyncTime for isClientStale. Readers return copies of the sets
 * or filtered subsets for a pair of players.
 */
package com.pribevo.rfm.message;

import com.pribevo.rfm.ClientState;
import com.pribevo.rfm.client.NbtUtil;
import com.pribevo.rfm.client.TagFactory;
import com.pribevo.rfm.client.ModLogger;
import com.pribevo.rfm.network2.ChatPacket;
import com.pribevo.rfm.network2.PhoneActionPacket;
import com.pribevo.rfm.network3.PacketHandler;
import com.pribevo.rfm.phone4.MonitorBroadcaster;
import com.pribevo.rfm.phone4.PhoneStateManager;
import com.pribevo.rfm.state.Message;
import com.pribevo.rfm.storage.PlayerInventoryCache;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class MessageData extends SavedData {
    private TreeSet<Message> messages = new TreeSet<>();
    private TreeSet<Message> chats = new TreeSet<>();
    /**
     * Set only in the server branch of get; while it is null, every server mutator here returns at
     * once.
     */
    private ServerLevel level = null;

    /** Client-side singleton instance */
    private static MessageData clientInstance;
    private static Minecraft minecraft = null;

    /** Client-side staleness tracker: timestamp of last sync from server */
    private static long lastSyncTime = 0L;

    @Nonnull
    public static MessageData get(Level level) {
        // The level must be non-null. With no client copy yet, a fresh empty instance is returned
        // each time and not kept.
        if (level.f_46443_) {
            if (clientInstance == null) {
                if (!ClientState.pending) {
                    ClientState.pending = true;
                }
                ModLogger.ModLog.warn("GlobalMsgDataClient is null");
            }
            return clientInstance != null ? clientInstance : new MessageData();
        } else {
            MessageData dat = level.m_7654_()
                    .m_129783_().m_8895_().m_164861_(
                            MessageData::new, MessageData::new, "maophone_trial/global_msg"
                    );
            dat.level = level.m_7654_().m_129783_();
            return dat;
        }
    }

    /** Client-side: check if local state is stale. */
    @OnlyIn(Dist.CLIENT)
    public static boolean isClientStale(long timestamp) {
        return timestamp < lastSyncTime;
    }

    /** Client-side: set the singleton instance with server state. */
    @OnlyIn(Dist.CLIENT)
    public static void setClientInstance(MessageData data) {
        if (minecraft == null) {
            minecraft = Minecraft.m_91087_();
        }
        clientInstance = data;
        lastSyncTime = System.currentTimeMillis();
    }

    public MessageData() {
    }

    public MessageData(CompoundTag tag) {
        this();
        // Messages and chats for which Message::isActive is false are dropped when loading.
        this.messages = NbtUtil.readFilteredCollection(
                tag.m_128469_("messages"),
                Message::new,
                Message::isActive,
                TreeSet::new
        );
        this.chats = NbtUtil.readFilteredCollection(
                tag.m_128469_("chats"),
                Message::new,
                Message::isActive,
                TreeSet::new
        );
    }

    @Nonnull
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128365_("messages", NbtUtil.serializeCollection(this.messages));
        tag.m_128365_("chats", NbtUtil.serializeCollection(this.chats));
        return tag;
    }

    public void sendUpdate(ChatPacket.ChatAction action, CompoundTag nbt) {
        m_77762_();
        // Sends to every player, not only those involved.
        if (level != null && !level.f_46443_) {
            PacketHandler.sendToAll(new ChatPacket(action, nbt), level.m_7654_());
        }
    }

    public enum MessageType {
        MESSAGE, CHAT;

        public static MessageType fromIndex(int id) {
            // The index is the declaration position: 0 gives MESSAGE, 1 gives CHAT, and any other
            // value throws ArrayIndexOutOfBoundsException.
            return values()[id];
        }
    }

    public TreeSet<Message> getMessages() {
        // A new set, so callers cannot add or remove stored messages, though the Message objects
        // themselves are shared.
        return new TreeSet<>(messages);
    }

    public List<UUID> getContactIds(UUID myId) {
        // Maps each counterpart to the time of the newest message exchanged with myId; sent
        // messages with a null receiver are skipped.
        Map<UUID, Long> contacts = new HashMap<>();
        getMessages().forEach(m -> {
            if (m.getSenderId().equals(myId)) {
                UUID other = m.getReceiverId();
                if (other == null) return;
                if (contacts.containsKey(other)) {
                    contacts.put(other, Math.max(contacts.get(other), m.getTime()));
                } else {
                    contacts.put(other, m.getTime());
                }
            } else if (m.getReceiverId() != null && m.getReceiverId().equals(myId)) {
                UUID other = m.getSenderId();
                if (contacts.containsKey(other)) {
                    contacts.put(other, Math.max(contacts.get(other), m.getTime()));
                } else {
                    contacts.put(other, m.getTime());
                }
            }
        });
        // Sorted by negated time, so newest first: contacts last seen at 300 and 500 come out as
        // the 500 one, then the 300 one.
        return new ArrayList<>(contacts.keySet().stream()
                .sorted(Comparator.comparingLong(uuid -> -contacts.get(uuid)))
                .toList());
    }

    /**
     * 获取两人之间的聊天记录
     */
    public TreeSet<Message> getMessagesBetween(UUID first, @Nullable UUID second) {
        // Objects.equals lets second be null, which matches messages from first with no receiver
        // and messages with no sender addressed to first.
        return messages.stream()
                .filter(m ->
                        (Objects.equals(m.getSenderId(), first) && Objects.equals(m.getReceiverId(), second))
                                || (Objects.equals(m.getSenderId(), second) && Objects.equals(m.getReceiverId(), first))
                )
                .collect(
                        Collectors.toCollection(TreeSet::new)
                );
    }

    public Message getLatestMessage(UUID first, UUID second) {
        TreeSet<Message> messages = getMessagesBetween(first, second);
        // With no history, a new Message for the pair stands in; otherwise the last one in the
        // set's order is returned.
        return messages.isEmpty() ? new Message(first, second) : messages.last();
    }

    public TreeSet<Message> getChats() {
        return new TreeSet<>(chats);
    }

    public void addMessage(Message m) {
        if (level == null || level.f_46443_) return;
        messages.add(m);
        sendUpdate(ChatPacket.ChatAction.addMsg, TagFactory.ofTag(m.toNbt()));
        // A toast goes only to online players whose cached owned UUIDs include the receiver id.
        Set<ServerPlayer> players = new HashSet<>(level.m_7654_().m_6846_().m_11314_())
                .stream()
                .filter(p -> PlayerInventoryCache.getOwnedUuids(p).contains(m.getReceiverId()))
                .collect(Collectors.toSet());
        PacketHandler.sendToPlayers(new PhoneActionPacket(PhoneActionPacket.PhoneAction.msgToast_msg), players);
        PhoneStateManager.instance.recordMessageReceived(m.getReceiverId());
        // Unread tracking and the photo's sent state are updated only for messages, not for chats.
        PhoneMiscData.getInstance(level).addUnreadMessage(m);
        if (m.getPhoto() != null) {
            PhotoInfoData.getInstance(level).markSent(m.getPhoto());
        }
        MonitorBroadcaster.broadcastMessage(level, m);
    }

    @OnlyIn(Dist.CLIENT)
    public static void addMessageClient(Message m) {
        clientInstance.messages.add(m);
        lastSyncTime = System.currentTimeMillis();
    }

    public void addChat(Message m) {
        if (level == null || level.f_46443_) return;
        chats.add(m);
        sendUpdate(ChatPacket.ChatAction.addChat, TagFactory.ofTag(m.toNbt()));
        // Sending a chat passes the sender to markSendCd with false.
        PhoneMiscData.getInstance(level).markSendCd(Set.of(m.getSenderId()), false);
        MonitorBroadcaster.broadcastChat(level, m);
    }

    @OnlyIn(Dist.CLIENT)
    public static void addChatClient(Message m) {
        clientInstance.chats.add(m);
        lastSyncTime = System.currentTimeMillis();
    }

    public void clearMessages() {
        if (level == null || level.f_46443_) return;
        // Chats are untouched; clearChats clears them separately.
        messages.clear();
        sendUpdate(ChatPacket.ChatAction.clearMsg, TagFactory.empty());
    }

    @OnlyIn(Dist.CLIENT)
    public static void clearMessagesClient() {
        if (minecraft == null) {
            minecraft = Minecraft.m_91087_();
        }
        clientInstance.messages.clear();
        lastSyncTime = System.currentTimeMillis();
    }

    public void clearChats() {
        if (level == null || level.f_46443_) return;
        chats.clear();
        sendUpdate(ChatPacket.ChatAction.clearChat, TagFactory.empty());
    }

    @OnlyIn(Dist.CLIENT)
    public static void clearChatsClient() {
        if (minecraft == null) {
            minecraft = Minecraft.m_91087_();
        }
        clientInstance.chats.clear();
        lastSyncTime = System.currentTimeMillis();
    }

    public void setInviteAccepted(UUID inviteId, boolean accepted) {
        if (level == null || level.f_46443_) return;
        // Updates every message with this invite id in place; InvitationManager calls this when a
        // guest accepts, before starting a session.
        messages.forEach(m -> {
            if (Objects.equals(m.getInviteId(), inviteId)) {
                m.setInviteAccepted(accepted);
            }
        });
        CompoundTag nbt = new CompoundTag();
        // arg0 holds the invite id and arg1 the flag, the shape the client side must read.
        nbt.m_128362_("arg0", inviteId);
        nbt.m_128379_("arg1", accepted);
        sendUpdate(ChatPacket.ChatAction.setInviteAccepted, nbt);
    }

    @OnlyIn(Dist.CLIENT)
    public static void setInviteAcceptedClient(UUID inviteId, boolean accepted) {
        // Applies the same in-place update to the client copy; like the other client methods, this
        // needs setClientInstance to have run.
        clientInstance.messages.forEach(m -> {
            if (Objects.equals(m.getInviteId(), inviteId)) {
                m.setInviteAccepted(accepted);
            }
        });
        lastSyncTime = System.currentTimeMillis();
    }
}
