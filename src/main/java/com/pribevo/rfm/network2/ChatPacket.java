/*
 * Carries one chat or message change to the client as a ChatAction plus an NBT tag, decoded in the
 * same order write encodes them. Each action's handler turns the tag into a MessageData call, from
 * rebuilding the whole client instance to adding one entry or clearing a list. handle queues that
 * handler on the network context's work queue and marks the packet handled straight away.
 */
package com.pribevo.rfm.network2;

import com.pribevo.rfm.message.MessageData;
import com.pribevo.rfm.client.ModLogger.ModLog;
import com.pribevo.rfm.network.NetPacket;
import com.pribevo.rfm.state.Message;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class ChatPacket extends NetPacket {
    public enum ChatAction {
        init(tag -> MessageData.setClientInstance(new MessageData(tag))),
        /**
         * addMsg and addChat both build a Message from the compound at arg0 but pass it to
         * different MessageData methods; setInviteAccepted reads two separate values from arg0 and
         * arg1.
         */
        addMsg(tag -> MessageData.addMessageClient(new Message(tag.m_128469_("arg0")))),
        addChat(tag -> MessageData.addChatClient(new Message(tag.m_128469_("arg0")))),
        clearMsg(tag -> MessageData.clearMessagesClient()),
        clearChat(tag -> MessageData.clearChatsClient()),
        setInviteAccepted(tag -> MessageData.setInviteAcceptedClient(tag.m_128342_("arg0"), tag.m_128471_("arg1")));
        private final Consumer<CompoundTag> handler;

        ChatAction(Consumer<CompoundTag> handler) {
            this.handler = handler;
        }

        /**
         * Client-dist only, so the handlers may call the client-side MessageData statics.
         */
        @OnlyIn(Dist.CLIENT)
        public void apply(CompoundTag tag) {
            handler.accept(tag);
        }
    }

    private final ChatAction action;
    private final CompoundTag tag;

    public ChatPacket(ChatAction action, CompoundTag tag) {
        this.action = action;
        this.tag = tag;
    }

    public ChatPacket(FriendlyByteBuf buffer) {
        // Action is read before the tag, matching the order in write.
        this.action = buffer.m_130066_(ChatAction.class);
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
            // getTypeName includes the action, e.g.
            // com.pribevo.rfm.network2.ChatPacket{clearChat}, so the log shows which handler ran.
            ModLog.LOGGER.debug("Received Packet {} from SERVER", this.getTypeName());
            action.apply(tag);
        });
        ctx.setPacketHandled(true);
        return true;
    }

    @Override
    public String getTypeName() {
        return this.getClass().getName() + "{" + action.name() + "}";
    }
}
