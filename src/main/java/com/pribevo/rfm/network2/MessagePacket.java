/*
 * Carries one phone-data update to the client as a MessageAction plus an NBT tag, decoded in the
 * same order write encodes them. init replaces the client PhoneMiscData outright. The other
 * actions decode a set of UUIDs and mark those entries unread, read or on send cooldown. handle
 * queues the chosen handler on the network context's work queue.
 */
package com.pribevo.rfm.network2;

import com.pribevo.rfm.client.NbtUtil;
import com.pribevo.rfm.message.PhoneMiscData;
import com.pribevo.rfm.client.ModLogger.ModLog;
import com.pribevo.rfm.network.NetPacket;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class MessagePacket extends NetPacket {
    public enum MessageAction {
        init(tag -> PhoneMiscData.setClientInstance(new PhoneMiscData(tag))),
        /**
         * The three marking actions each decode a UUID set from the compound at arg0 with NbtUtil
         * and pass the values at arg1, plus arg2 for msgSendCd, alongside it.
         */
        msgUnread(tag -> PhoneMiscData.markUnreadClient(NbtUtil.deserializeUuidSet(tag.m_128469_("arg0")), tag.m_128342_("arg1"))),
        msgRead(tag -> PhoneMiscData.markReadClient(NbtUtil.deserializeUuidSet(tag.m_128469_("arg0")), tag.m_128342_("arg1"))),
        msgSendCd(tag -> PhoneMiscData.markSendCdClient(NbtUtil.deserializeUuidSet(tag.m_128469_("arg0")), tag.m_128471_("arg1"), tag.m_128454_("arg2")));
        private final Consumer<CompoundTag> handler;

        MessageAction(Consumer<CompoundTag> handler) {
            this.handler = handler;
        }

        /**
         * Client-dist only, so the handlers may call the client-side PhoneMiscData statics.
         */
        @OnlyIn(Dist.CLIENT)
        public void apply(CompoundTag tag) {
            handler.accept(tag);
        }
    }

    private final MessageAction action;
    private final CompoundTag tag;

    public MessagePacket(MessageAction action, CompoundTag tag) {
        this.action = action;
        this.tag = tag;
    }

    public MessagePacket(FriendlyByteBuf buffer) {
        // Action first, then tag, the same order write uses; changing one side alone misaligns the
        // stream.
        this.action = buffer.m_130066_(MessageAction.class);
        this.tag = buffer.m_130260_();
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.m_130068_(action);
        buffer.m_130079_(tag);
    }

    @Override
    public boolean handle(Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        ctx.enqueueWork(() -> {
            ModLog.LOGGER.debug("Received Packet {} from SERVER", this.getTypeName());
            action.apply(tag);
        });
        ctx.setPacketHandled(true);
        return true;
    }

    @Override
    public String getTypeName() {
        // For example com.pribevo.rfm.network2.MessagePacket{msgRead}, as shown in the debug log.
        return this.getClass().getName() + "{" + action.name() + "}";
    }
}
