/*
 * Carries one numbered fragment of a larger serverbound transfer: the sender builds it from a
 * buffer and writes a header plus the fragment bytes, and the receiver decodes it with the buffer
 * constructor and passes the fragment, with its transfer id, type, index and count, to
 * BigPacketManager.SERVERBOUND for reassembly.
 */
package com.pribevo.rfm.network4;

import java.util.UUID;
import java.util.function.Supplier;

import com.pribevo.rfm.network.BigPacketManager;
import com.pribevo.rfm.network.NetPacket;
import com.pribevo.rfm.network3.PacketHandler.PacketIdMap;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * One fragment of a larger packet that is sent in several parts.
 */
public class ServerboundPacketPart extends NetPacket {
    private final UUID transferId;
    private final Class<? extends NetPacket> payloadType;
    private final int count;
    private final int index;
    private final FriendlyByteBuf payload;

    public ServerboundPacketPart(UUID transferId, Class<? extends NetPacket> payloadType, int count, int index, FriendlyByteBuf buffer) {
        this.transferId = transferId;
        this.payloadType = payloadType;
        this.count = count;
        this.index = index;
        // Holds a reference on the caller's buffer until write has copied the bytes out and
        // released it.
        this.payload = new FriendlyByteBuf(buffer.retain());
    }

    public ServerboundPacketPart(FriendlyByteBuf buffer) {
        this.transferId = buffer.m_130259_();
        this.payloadType = buffer.m_236816_(PacketIdMap.INSTANCE);
        this.count = buffer.readInt();
        this.index = buffer.readInt();
        // Everything after the header is taken as the fragment, so the payload must be written
        // last; the slice shares the incoming memory instead of copying it.
        this.payload = new FriendlyByteBuf(buffer.retainedSlice());
        // The slice leaves the reader index where it was, so the bytes are marked as read here.
        buffer.skipBytes(buffer.readableBytes());
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.m_130077_(transferId);
        buffer.m_236818_(PacketIdMap.INSTANCE, payloadType);
        buffer.writeInt(count);
        buffer.writeInt(index);
        buffer.writeBytes(payload);
        payload.release();
    }

    @Override
    public boolean handle(Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The fragment is handled later through the context's work queue, not inside this call.
        ctx.enqueueWork(() -> BigPacketManager.SERVERBOUND.receiveFragment(transferId, payloadType, index, payload, count, ctxSupplier));
        ctx.setPacketHandled(true);
        return true;
    }
}
