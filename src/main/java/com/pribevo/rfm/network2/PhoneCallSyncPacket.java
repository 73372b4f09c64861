/*
 * Hands a whole call-state tag to PhoneCallManager.syncFromServer on the receiving side. write
 * sends the tag unchanged, and the buffer constructor reads it back, refusing a missing one.
 */
package com.pribevo.rfm.network2;

import com.pribevo.rfm.invite.PhoneCallManager;
import com.pribevo.rfm.client.ModLogger.ModLog;
import com.pribevo.rfm.network.NetPacket;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class PhoneCallSyncPacket extends NetPacket {
    private final CompoundTag tag;

    public PhoneCallSyncPacket(CompoundTag tag) {
        this.tag = tag;
    }

    public PhoneCallSyncPacket(FriendlyByteBuf buffer) {
        // requireNonNull makes decoding fail with NullPointerException when the read yields no
        // tag, so the queued sync never receives null.
        this.tag = Objects.requireNonNull(buffer.m_130260_());
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.m_130079_(tag);
    }

    @Override
    public boolean handle(Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        // The sync runs on the network context's work queue; the packet is marked handled before
        // it runs.
        ctx.enqueueWork(() -> {
            ModLog.LOGGER.debug("Received Packet {} from SERVER", this.getTypeName());
            PhoneCallManager.syncFromServer(tag);
        });
        ctx.setPacketHandled(true);
        return true;
    }
}
