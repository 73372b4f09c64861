/*
 * Applies an energy extraction to the sending player's phone items on the server. The client picks
 * a target: the held phone (main hand, falling back to off hand), the phones whose Owner tag
 * matches a given UUID, or every phone in the list of stacks taken from the player. The amount and
 * an optional owner id travel with the target. chargeStack does the work for each stack through
 * the Forge energy capability.
 */
package com.pribevo.rfm.packet;

import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import com.pribevo.rfm.item.PhoneItem;
import com.pribevo.rfm.network.NetPacket;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.network.NetworkEvent;

public class ChargePacket extends NetPacket {
    private final Target target;
    private final double amount;
    @Nullable
    private final UUID ownerId; // target == ONE 时使用

    public ChargePacket(Target target, double amount, @Nullable UUID ownerId) {
        this.target = target;
        this.amount = amount;
        this.ownerId = ownerId;
    }

    public ChargePacket(FriendlyByteBuf buf) {
        // The target travels as its ordinal, so both sides need the same constant order.
        this.target = Target.values()[buf.m_130242_()];
        this.amount = buf.readDouble();
        this.ownerId = buf.m_236860_(FriendlyByteBuf::m_130259_).orElse(null);
    }

    @Override
    public void write(FriendlyByteBuf buf) {
        buf.m_130130_(this.target.ordinal());
        buf.writeDouble(this.amount);
        buf.m_236835_(Optional.ofNullable(this.ownerId), FriendlyByteBuf::m_130077_);
    }

    @Override
    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        final NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            final ServerPlayer player = c.getSender();
            // With no sender, or when the second condition on the player holds, the work ends
            // before any stack is touched.
            if (player == null || player.m_5833_()) return;
            switch (target) {
                case MAIN -> {
                    // The off-hand stack is tried only when chargeStack returned false for the
                    // main hand, meaning it was not a phone or had no energy capability.
                    if (!chargeStack(player.m_21205_(), amount)) chargeStack(player.m_21206_(), amount);
                }
                case ONE -> {
                    // ONE needs an owner id, and without one nothing changes.
                    if (ownerId == null) return;
                    for (ItemStack s : player.f_36095_.m_38927_()) {
                        if (!(s.m_41720_() instanceof PhoneItem)) continue;
                        CompoundTag tag = s.m_41784_();
                        if (!tag.m_128441_("Owner")) continue;
                        // Each phone with that owner goes through chargeStack, not just the first
                        // one found.
                        if (tag.m_128342_("Owner").equals(ownerId)) chargeStack(s, amount);
                    }
                }
                case ALL -> {
                    for (ItemStack s : player.f_36095_.m_38927_()) {
                        // Non-phone stacks stop at chargeStack's type check, so only phones
                        // change.
                        chargeStack(s, amount);
                    }
                }
            }
        });
        c.setPacketHandled(true);
        return true;
    }

    /**
     * Returns whether the stack was a phone that exposes an energy capability; the result does not
     * depend on how much energy was actually extracted.
     */
    private boolean chargeStack(ItemStack s, double amount) {
        // AtomicBoolean lets the lambda inside ifPresent report back, because a captured local
        // variable must be effectively final.
        AtomicBoolean flag = new AtomicBoolean(false);
        if (!(s.m_41720_() instanceof PhoneItem)) return flag.get();
        s.getCapability(ForgeCapabilities.ENERGY).ifPresent(energy -> {
            // The amount is scaled by ten and then truncated to an int: 1.25 becomes 12.5 and then
            // 12 units. false makes this a real extraction, not a simulated one.
            energy.extractEnergy((int) (amount * 10), false);
            flag.set(true);
        });
        return flag.get();
    }

    public enum Target {
        MAIN, // 主手
        ONE, // 指定 Owner
        ALL
    }
}
