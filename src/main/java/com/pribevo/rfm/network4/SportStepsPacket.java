/*
 * Client-to-server report of a step count. One double goes over the wire, and the server adds it,
 * on its main thread, to the sport data of the sending player's level under that player.
 */
package com.pribevo.rfm.network4;

import java.util.function.Supplier;

import com.pribevo.rfm.message.SportData;
import com.pribevo.rfm.network.NetPacket;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * The steps the client counted since its last report.
 */
public class SportStepsPacket extends NetPacket {
    /**
     * Kept as a double, so fractions of a step survive the trip.
     */
    private final double steps;

    public SportStepsPacket(double steps) {
        this.steps = steps;
    }

    public SportStepsPacket(FriendlyByteBuf buf) {
        this.steps = buf.readDouble();
    }

    @Override
    public void write(FriendlyByteBuf buf) {
        buf.writeDouble(steps);
    }

    @Override
    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        final NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            final ServerPlayer player = c.getSender();
            // Without a sending player there is nobody to credit, so the steps are dropped.
            if (player == null) return;
            SportData.getInstance(player.m_9236_()).addSteps(player.m_20148_(), steps);
        });
        c.setPacketHandled(true);
        return true;
    }
}
