/*
 * One long and one boolean travel from server to client. On the client's main thread, the time
 * goes to TimeSyncManager as a sample and the flag goes to PhoneCallManager.
 */
package com.pribevo.rfm.picture;

import java.util.function.Supplier;

import com.pribevo.rfm.invite.PhoneCallManager;
import com.pribevo.rfm.network.NetPacket;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * The server's clock at sending, for the client's time offset, and the server's answer whether
 * this player may call.
 */
public class TimeSyncPacket extends NetPacket {
    private final long serverTime;
    private final boolean callEnabled;

    public TimeSyncPacket(long serverTime, boolean callEnabled) {
        this.serverTime = serverTime;
        this.callEnabled = callEnabled;
    }

    public TimeSyncPacket(FriendlyByteBuf buf) {
        // The long is read before the boolean, the order write uses; reading them in the other
        // order would misread both.
        this.serverTime = buf.readLong();
        this.callEnabled = buf.readBoolean();
    }

    @Override
    public void write(FriendlyByteBuf buf) {
        buf.writeLong(serverTime);
        buf.writeBoolean(callEnabled);
    }

    @Override
    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        final NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            // Both updates run in the same queued task, so the time sample and the call flag
            // change together.
            TimeSyncManager.recordTimeSample(serverTime);
            PhoneCallManager.setClientCallActive(callEnabled);
        });
        c.setPacketHandled(true);
        return true;
    }
}
