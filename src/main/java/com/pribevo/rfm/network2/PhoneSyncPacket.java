/*
 * Sends a CameraState as NBT. write serializes it with toNbt, and the buffer constructor builds a
 * new CameraState from the tag, failing fast with NullPointerException when the tag is missing. On
 * receipt, the rebuilt state is queued to PhoneCapabilityProvider.setClientPhone.
 */
package com.pribevo.rfm.network2;

import com.pribevo.rfm.capability.PhoneCapabilityProvider;
import com.pribevo.rfm.network.NetPacket;
import com.pribevo.rfm.state.CameraState;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class PhoneSyncPacket extends NetPacket{
    private final CameraState phone;

    public PhoneSyncPacket(CameraState phone) {
        this.phone = phone;
    }

    public PhoneSyncPacket(FriendlyByteBuf buffer) {
        this.phone = new CameraState(Objects.requireNonNull(buffer.m_130260_()));
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.m_130079_(phone.toNbt());
    }

    @Override
    public boolean handle(Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        // Unlike the other packets here, no debug line is logged before the update.
        ctx.enqueueWork(() -> PhoneCapabilityProvider.setClientPhone(phone));
        ctx.setPacketHandled(true);
        return true;
    }
}
