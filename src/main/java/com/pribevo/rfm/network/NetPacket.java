/*
 * Base for packets that write themselves to a buffer and handle themselves on receipt.
 * BigPacketManager builds subclasses reflectively through a FriendlyByteBuf constructor, so
 * reassembled packets need one.
 */
package com.pribevo.rfm.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public abstract class NetPacket {
    public NetPacket() {
    }

    public NetPacket(FriendlyByteBuf buf) {
    }

    public abstract void write(FriendlyByteBuf buf);

    public abstract boolean handle(Supplier<NetworkEvent.Context> ctxSupplier);

    public String getTypeName() {
        return this.getClass().getName();
    }
}
