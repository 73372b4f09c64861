/*
 * Hands a whole invitation-state tag to InvitationManager.syncFromServer on the receiving side.
 * There is no action selector: write sends the tag as-is and the buffer constructor reads it back
 * as-is.
 */
package com.pribevo.rfm.network2;

import com.pribevo.rfm.invite.InvitationManager;
import com.pribevo.rfm.client.ModLogger.ModLog;
import com.pribevo.rfm.network.NetPacket;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class InvitationSyncPacket extends NetPacket {
    private final CompoundTag tag;

    public InvitationSyncPacket(CompoundTag tag) {
        this.tag = tag;
    }

    public InvitationSyncPacket(FriendlyByteBuf buffer) {
        // Unlike PhoneCallSyncPacket, a missing tag is not rejected here and reaches the handler as
        // null.
        this.tag = buffer.m_130260_();
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.m_130079_(tag);
    }

    @Override
    public boolean handle(Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        // The sync is queued on the network context's work queue, and the debug line uses the
        // inherited getTypeName.
        ctx.enqueueWork(() -> {
            ModLog.LOGGER.debug("Received Packet {} from SERVER", this.getTypeName());
            InvitationManager.syncFromServer(tag);
        });
        // The packet is marked handled before the queued sync runs.
        ctx.setPacketHandled(true);
        return true;
    }
}
