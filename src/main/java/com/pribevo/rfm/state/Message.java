/*
 * Holds one chat or private message whose content sits in a CompoundTag under optional keys: text,
 * photo, emoji, or the invite keys inviteType, inviteId and inviteAccepted. Each public
 * constructor builds that tag through a static helper, and the getters read the keys back with
 * defaults when a key is missing. A null receiver marks a public chat message, and NBT saving
 * writes a boolean marker in its place so loading can tell a public message from a tag that has no
 * receiver key. Messages sort by time, oldest first, and are equal only when content, sender,
 * receiver and time all match.
 */
package com.pribevo.rfm.state;

import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.phone4.TimeDisplay;

import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.util.INBTSerializable;

import org.jetbrains.annotations.NotNull;

public class Message implements Comparable, INBTSerializable<CompoundTag> {
    @NotNull
    protected CompoundTag data; //内容，可能是图片、表情、文字，也可能包含一些表情/邀请数据
    protected UUID senderId; //发送人ID
    //receiverId不存在意味着是公屏聊天数据
    @Nullable
    protected UUID receiverId;
    /**
     * Milliseconds since the epoch; the empty-message and NBT constructors start it at 0.
     */
    protected long time;

    protected Message(@NotNull CompoundTag data, UUID senderId,
                      @Nullable UUID receiverId, long time) {
        this.data = data;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.time = time;
    }

    protected Message(@NotNull CompoundTag data, UUID senderId, UUID receiverId) {
        this(data, senderId, receiverId, System.currentTimeMillis());
    }

    //空内容的消息，时间为0
    public Message(UUID senderId, UUID receiverId) {
        // Empty data means isEmpty is true for this message.
        this(new CompoundTag(), senderId, receiverId, 0);
    }

    public Message(@NotNull CompoundTag tag) {
        // The random sender and time 0 are placeholders; fromNbt replaces only the keys present,
        // so a tag without sender or time keeps them.
        this(new CompoundTag(), UUID.randomUUID(), null, 0);
        this.fromNbt(tag);
    }

    /**
     * Text + Picture的data
     */
    private static CompoundTag buildTextData(String text, @Nullable PhotoRecord photo) {
        CompoundTag data = new CompoundTag();
        data.m_128359_("text", text);
        // When there is no photo the key is left out, so getPhoto returns null.
        if(photo != null)
            data.m_128365_("photo", photo.toNbt());
        return data;
    }

    /**
     * 私信带照片
     */
    public Message(String text, @Nullable PhotoRecord photo, UUID senderId, UUID receiverId) {
        this(buildTextData(text, photo), senderId, receiverId);
    }

    /**
     * 普通公屏文字聊天
     */
    public Message(String text, UUID senderId) {
        this(buildTextData(text, null), senderId, null);
    }

    /**
     * 仅带照片聊天
     */
    public Message(PhotoRecord photo, UUID senderId) {
        // The text is empty, but isEmpty is still false because the photo key is present.
        this(buildTextData("", photo), senderId, null);
    }

    private static CompoundTag buildEmojiData(Emoji emoji) {
        CompoundTag data = new CompoundTag();
        data.m_128359_("emoji", emoji.name());
        return data;
    }

    /**
     * 带情绪私信
     */
    public Message(Emoji emoji, UUID senderId, UUID receiverId) {
        this(buildEmojiData(emoji), senderId, receiverId);
    }

    /**
     * 公屏情绪聊天
     */
    public Message(Emoji emoji, UUID senderId) {
        this(buildEmojiData(emoji), senderId, null);
    }

    private static CompoundTag buildInviteData(InviteType inviteType, UUID inviteId) {
        CompoundTag data = new CompoundTag();
        data.m_128359_("inviteType", inviteType.name());
        data.m_128362_("inviteId", inviteId);
        // Every invite starts as not accepted until setInviteAccepted changes it.
        data.m_128379_("inviteAccepted", false);
        return data;
    }

    /**
     * 邀请消息
     */
    public Message(InviteType inviteType, UUID inviteId, UUID senderId, UUID receiverId) {
        this(buildInviteData(inviteType, inviteId), senderId, receiverId);
    }

    public boolean isActive() {
        // isRecent always returns true, so this currently matches !isEmpty().
        return !isEmpty() && isRecent();
    }

    public boolean isEmpty() {
        // All four kinds of content must be absent; an emoji name that fromName cannot parse
        // counts as no emoji.
        return getText().isEmpty() && getPhoto() == null && getEmoji() == null && getInviteType() == InviteType.NONE;
    }

    public String getText() {
        if(data.m_128441_("text"))
            return data.m_128461_("text");
        return "";
    }

    @Nullable
    public PhotoRecord getPhoto() {
        // A new PhotoRecord is built from the tag on every call, so changes to the returned object
        // do not reach the message.
        if(data.m_128441_("photo"))
            return new PhotoRecord(data.m_128469_("photo"));
        return null;
    }

    @Nullable
    public Emoji getEmoji() {
        if(data.m_128441_("emoji")) {
            return Emoji.fromName(data.m_128461_("emoji"));
        }
        return null;
    }

    public InviteType getInviteType() {
        if(data.m_128441_("inviteType"))
            return InviteType.fromName(data.m_128461_("inviteType"));
        return InviteType.NONE;
    }

    @Nullable
    public UUID getInviteId() {
        if(data.m_128441_("inviteId")) return data.m_128342_("inviteId");
        return null;
    }

    public boolean isInviteAccepted() {
        if(data.m_128441_("inviteAccepted")) return data.m_128471_("inviteAccepted");
        return false;
    }

    public void setInviteAccepted(boolean accepted) {
        // Messages that are not invites are left unchanged, so they never gain the inviteAccepted
        // key.
        if(getInviteType() == InviteType.NONE) return;
        data.m_128379_("inviteAccepted", accepted);
    }

    public String getDisplayText() {
        StringBuilder sb = new StringBuilder();
        // The emoji label comes first, then the picture label, then the text; with an emoji and
        // the text hi, the result is the emoji label followed directly by hi.
        if(getEmoji() != null) {
            sb.append(Translator.translate(MessageType.DATA, "msg.emoji", getEmoji().getTranslatedName()).getString());
        }
        if(getPhoto() != null) {
            sb.append(Translator.translate(MessageType.DATA, "msg.picture").getString());
        }
        if(getInviteType() != InviteType.NONE) {
            // An invite returns only its translated label, msg.invite_ plus the lowercased type
            // name, and drops the emoji, picture and text parts already built.
            return Translator.translate(MessageType.DATA, "msg.invite_" + getInviteType().name().toLowerCase()).getString();
        }
        sb.append(getText());
        return sb.toString();
    }

    public UUID getSenderId() { return senderId; }

    @Nullable
    public UUID getReceiverId() { return receiverId; }

    public long getTime() { return time; }

    @OnlyIn(Dist.CLIENT)
    public String getTimeText() {
        return TimeDisplay.formatDateTime(time);
    }

    @OnlyIn(Dist.CLIENT)
    public String getDateText() {
        return TimeDisplay.formatDateOrTime(time);
    }

    public boolean isRecent() {
        return true;
    }

    public CompoundTag toNbt() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128365_("data", data);
        nbt.m_128362_("sender", senderId);
        if(receiverId != null)
            nbt.m_128362_("receiver", receiverId);
        else nbt.m_128379_("receiver", false);
        nbt.m_128356_("time", time);
        return nbt;
    }

    public void fromNbt(CompoundTag nbt) {
        if(nbt.m_128441_("data"))
            data = nbt.m_128469_("data");
        if(nbt.m_128441_("sender"))
            senderId = nbt.m_128342_("sender");
        // NBT type 11 is an int array, the form a UUID takes here, and type 1 is the byte marker
        // for public chat; a missing key or any other type leaves receiverId unchanged.
        if(nbt.m_128425_("receiver", 11))
            receiverId = nbt.m_128342_("receiver");
        else if(nbt.m_128425_("receiver", 1))
            receiverId = null;
        if(nbt.m_128441_("time"))
            time = nbt.m_128454_("time");
    }

    public int compareByTime(@NotNull Message other) {
        // Ascending by time, so older messages sort first, the opposite of CallLog's order.
        return Long.compare(time, other.time);
    }

    @Override
    public boolean equals(@NotNull Object obj) {
        if(obj instanceof Message other) {
            // The data tags are compared by their contents, and hashCode uses the same four fields
            // so equal messages hash alike.
            if(!Objects.equals(data, other.data)) return false;
            if(!Objects.equals(senderId, other.senderId)) return false;
            if(!Objects.equals(receiverId, other.receiverId)) return false;
            return Objects.equals(time, other.time);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(data, senderId, receiverId, time);
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        this.fromNbt(tag);
    }

    @Override
    public CompoundTag serializeNBT() {
        return this.toNbt();
    }

    @Override
    public int compareTo(@NotNull Object other) {
        // Comparable is used raw, so comparing with anything but a Message throws
        // ClassCastException.
        return compareByTime((Message) other);
    }
}
