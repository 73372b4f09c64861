/*
 * One boolean goes over the wire, and the server applies it on its main thread to whichever held
 * stack is a PhoneItem.
 */
package com.pribevo.rfm.packet;

import java.util.function.Supplier;

import com.pribevo.rfm.item.PhoneItem;
import com.pribevo.rfm.network.NetPacket;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * The phone screen opened or closed: sets the Using tag of the held phone (main hand first).
 */
public class ItemUsingPacket extends NetPacket {
    private final boolean using;

    public ItemUsingPacket(boolean using) {
        this.using = using;
    }

    public ItemUsingPacket(FriendlyByteBuf buf) {
        this.using = buf.readBoolean();
    }

    @Override
    public void write(FriendlyByteBuf buf) {
        buf.writeBoolean(using);
    }

    @Override
    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        final NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            final ServerPlayer player = c.getSender();
            if (player == null) return;
            ItemStack stack = player.m_21205_();
            // If the first hand holds no phone, the other hand is tried. With a phone in both
            // hands, only the first is changed.
            if (!(stack.m_41720_() instanceof PhoneItem)) stack = player.m_21206_();
            // Neither hand holds a phone, so the packet changes nothing and no tag is created on a
            // non-phone stack.
            if (!(stack.m_41720_() instanceof PhoneItem)) return;
            stack.m_41784_().m_128379_("Using", using);
        });
        c.setPacketHandled(true);
        return true;
    }
}
