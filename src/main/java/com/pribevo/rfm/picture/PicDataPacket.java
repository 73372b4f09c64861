/*
 * Server-to-client picture transfer: a name, then a flag, then the bytes if there are any. The
 * client's main thread hands them to ClientPicManager.
 */
package com.pribevo.rfm.picture;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import com.pribevo.rfm.network.NetPacket;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * A picture the server read from its world folder, or no data when it has none under that name.
 */
public class PicDataPacket extends NetPacket {
    private final String name;
    @Nullable
    private final byte[] data;

    public PicDataPacket(String name, @Nullable byte[] data) {
        this.name = name;
        this.data = data;
    }

    public PicDataPacket(FriendlyByteBuf buf) {
        this.name = buf.m_130277_();
        this.data = buf.readBoolean() ? buf.m_130052_() : null;
    }

    @Override
    public void write(FriendlyByteBuf buf) {
        buf.m_130070_(name);
        // The flag keeps "no data" apart from empty data. Null sends false and reaches the client
        // as null, while a zero-length array sends true and arrives as an empty array.
        buf.writeBoolean(data != null);
        if (data != null) buf.m_130087_(data);
    }

    @Override
    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        final NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> ClientPicManager.receivePic(name, data));
        c.setPacketHandled(true);
        return true;
    }
}
