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
public class PicturePacket extends NetPacket {
    /**
     * Fields are in the same order that write() puts them on the wire and the buffer constructor
     * reads them back.
     */
    private final UUID playerId;
    private final Class<? extends NetPacket> payloadType;
    private final int appSlot;
    private final int pageSlot;
    private final FriendlyByteBuf payload;

    public PicturePacket(UUID playerId, Class<? extends NetPacket> payloadType, int appSlot, int pageSlot, FriendlyByteBuf buffer) {
        this.playerId = playerId;
        this.payloadType = payloadType;
        this.appSlot = appSlot;
        this.pageSlot = pageSlot;
        // The buffer is retained, not copied. The caller may release its own reference, and
        // write() gives this one back.
        this.payload = new FriendlyByteBuf(buffer.retain());
    }

    public PicturePacket(FriendlyByteBuf buffer) {
        this.playerId = buffer.m_130259_();
        this.payloadType = buffer.m_236816_(PacketIdMap.INSTANCE);
        this.appSlot = buffer.readInt();
        this.pageSlot = buffer.readInt();
        // retainedSlice shares the incoming bytes and holds its own reference, so the payload
        // outlives the network buffer.
        this.payload = new FriendlyByteBuf(buffer.retainedSlice());
        // Marks the rest as consumed, because the payload runs to the end of the packet.
        buffer.skipBytes(buffer.readableBytes());
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.m_130077_(playerId);
        buffer.m_236818_(PacketIdMap.INSTANCE, payloadType);
        buffer.writeInt(appSlot);
        buffer.writeInt(pageSlot);
        buffer.writeBytes(payload);
        // The payload is released here, so a packet instance can be written only once.
        payload.release();
    }

    @Override
    public boolean handle(Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The payload reference is handed over to the main-thread task.
        ctx.enqueueWork(() -> BigPacketManager.DEFAULT.receiveFragment(playerId, payloadType, pageSlot, payload, appSlot, ctxSupplier));
        ctx.setPacketHandled(true);
        return true;
    }
}
