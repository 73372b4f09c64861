/*
 * A message and its type travel as a tag followed by the enum. On the server's main thread both
 * cooldowns are checked, and the message then goes to MessageData as a direct message or a chat
 * line.
 */
package com.pribevo.rfm.packet;

import java.util.Objects;
import java.util.function.Supplier;

import com.pribevo.rfm.message.MessageData;
import com.pribevo.rfm.message.PhoneMiscData;
import com.pribevo.rfm.network.NetPacket;
import com.pribevo.rfm.state.Message;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

/**
 * A message or a chat-room line written on a phone. The server stores it unless the sending
 * phone's cooldown (or, for a picture, its picture cooldown) is still running.
 */
public class SendMessagePacket extends NetPacket {
    private final Message message;
    private final MessageData.MessageType type;

    public SendMessagePacket(Message message, MessageData.MessageType type) {
        this.message = message;
        this.type = type;
    }

    public SendMessagePacket(FriendlyByteBuf buf) {
        // The tag comes first, as write puts it. A packet without one throws here instead of
        // reaching the handler.
        this.message = new Message(Objects.requireNonNull(buf.m_130260_()));
        this.type = buf.m_130066_(MessageData.MessageType.class);
    }

    @Override
    public void write(FriendlyByteBuf buf) {
        buf.m_130079_(message.toNbt());
        buf.m_130068_(type);
    }

    @Override
    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        final NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            final ServerPlayer player = c.getSender();
            if (player == null) return;
            Level level = player.m_9236_();
            PhoneMiscData misc = PhoneMiscData.getInstance(level);
            // Both cooldowns are looked up by the sender id inside the message, not by the player
            // who sent the packet.
            if (misc.isOnCooldown(message.getSenderId())) return;
            // The picture cooldown is checked only when a photo is attached. A text-only message
            // passes once the general cooldown is over.
            if (message.getPhoto() != null && misc.isPicCooling(message.getSenderId())) return;
            switch (type) {
                case MESSAGE -> MessageData.get(level).addMessage(message);
                case CHAT -> MessageData.get(level).addChat(message);
            }
        });
        c.setPacketHandled(true);
        return true;
    }
}
