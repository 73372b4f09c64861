/*
 * Client-to-server sync of one item stack or none. A flag tells the receiver whether a stack
 * follows, and the server stores whatever arrives in PhoneStackCache under the sending player, on
 * its main thread.
 */
package com.pribevo.rfm.packet;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import com.pribevo.rfm.network.NetPacket;
import com.pribevo.rfm.phone4.PhoneStackCache;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * The stack the player carries with the mouse in the inventory screen, or none once it closes.
 */
public class ItemStackSyncPacket extends NetPacket {
    @Nullable
    private final ItemStack stack;

    public ItemStackSyncPacket(@Nullable ItemStack stack) {
        this.stack = stack;
    }

    public ItemStackSyncPacket(FriendlyByteBuf buf) {
        this.stack = buf.readBoolean() ? buf.m_130267_() : null;
    }

    @Override
    public void write(FriendlyByteBuf buf) {
        // The flag keeps "none" distinct on the wire. Null writes only false, while any stack
        // writes true and then the stack, and the buffer constructor reads them back in that
        // order.
        buf.writeBoolean(stack != null);
        if (stack != null) buf.m_130055_(stack);
    }

    @Override
    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        final NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            final ServerPlayer player = c.getSender();
            if (player == null) return;
            PhoneStackCache.setStackByOwner(player.m_20148_(), stack);
        });
        c.setPacketHandled(true);
        return true;
    }
}
