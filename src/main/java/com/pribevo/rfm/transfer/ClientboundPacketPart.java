package com.pribevo.rfm.transfer;

import java.util.UUID;
import java.util.function.Supplier;

import com.pribevo.rfm.network.BigPacketManager;
import com.pribevo.rfm.network.NetPacket;
import com.pribevo.rfm.network3.PacketHandler.PacketIdMap;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * One part of a large server-to-client packet; the client rebuilds the packet from all parts.
 * The wire form is that of the client-to-server part: transfer id, class id, count, index, bytes.
 */
public class ClientboundPacketPart extends NetPacket {
    private final UUID transferId;
    private final Class<? extends NetPacket> payloadType;
    private final int count;
    private final int index;
    private final FriendlyByteBuf payload;

    /**
     * One instance goes to several players, so write copies the payload and leaves it in place.
     */
    public ClientboundPacketPart(UUID transferId, Class<? extends NetPacket> payloadType, int count, int index, FriendlyByteBuf payload) {
        this.transferId = transferId;
        this.payloadType = payloadType;
        this.count = count;
        this.index = index;
        this.payload = payload;
    }

    public ClientboundPacketPart(FriendlyByteBuf buffer) {
        this.transferId = buffer.m_130259_();
        this.payloadType = buffer.m_236816_(PacketIdMap.INSTANCE);
        this.count = buffer.readInt();
        this.index = buffer.readInt();
        // The payload runs to the end of the packet and keeps its own reference to the bytes.
        this.payload = new FriendlyByteBuf(buffer.retainedSlice());
        buffer.skipBytes(buffer.readableBytes());
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.m_130077_(transferId);
        buffer.m_236818_(PacketIdMap.INSTANCE, payloadType);
        buffer.writeInt(count);
        buffer.writeInt(index);
        buffer.writeBytes(payload, payload.readerIndex(), payload.readableBytes());
    }

    @Override
    public boolean handle(Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> BigPacketManager.CLIENTBOUND.receiveFragment(transferId, payloadType, index, payload, count, ctxSupplier));
        ctx.setPacketHandled(true);
        return true;
    }
}
