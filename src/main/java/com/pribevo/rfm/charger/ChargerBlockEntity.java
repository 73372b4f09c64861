/*
 * Holds one item in a single-slot container and keeps an internal energy buffer that the
 * server-side tick refills by a fixed amount and then spends charging that item through Forge's
 * energy capability. The container methods, insertHeldItem and tick call requestSync after
 * changing the item or the energy, so the client copy and ChargerRenderer can catch up. saveData
 * and loadData persist both the stack and the buffer under ITEM_KEY and ENERGY_KEY.
 */
package com.pribevo.rfm.charger;

import com.pribevo.rfm.blockentity.SyncedBlockEntity;
import com.pribevo.rfm.phone3.ModRegistration;
import com.google.common.util.concurrent.AtomicDouble;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;

import org.jetbrains.annotations.NotNull;

public class ChargerBlockEntity extends SyncedBlockEntity implements Container {
    /**
     * Internal buffer, capped at CAPACITY by tick; tick refills it, and only energy an item
     * actually accepts drains it.
     */
    private int energy = 0;
    private ItemStack storedStack = ItemStack.f_41583_;
    public static final String ITEM_KEY = "Item", ENERGY_KEY = "Energy";
    /**
     * At TRANSFER_RATE 40 per tick, an empty buffer needs 2500 ticks to reach CAPACITY 100000.
     */
    public static final int CAPACITY = 100000, TRANSFER_RATE = 40;
    /**
     * Share of the item's own maximum charge offered per tick, so items with larger storage are
     * offered more each tick.
     */
    public static final float RATE_FRACTION = 0.005F;

    public ChargerBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistration.BlockEntityRegistry.CHARGING_STATION_BLOCK_ENTITY.get(), pos, state);
    }

    @Override
    public int m_6643_() {
        return 1;
    }

    @Override
    public boolean m_7983_() {
        return storedStack.m_41619_();
    }

    @Override
    public @NotNull ItemStack m_8020_(int pIndex) {
        if (pIndex < 0 || pIndex > 1)
            return ItemStack.f_41583_;
        return storedStack;
    }

    @Override
    public @NotNull ItemStack m_7407_(int pIndex, int pCount) {
        if (pIndex < 0 || pIndex > 1)
            return ItemStack.f_41583_;
        var stack = storedStack.m_41620_(pCount);
        requestSync();
        return stack;
    }

    @Override
    public @NotNull ItemStack m_8016_(int pIndex) {
        if (pIndex < 0 || pIndex > 1)
            return ItemStack.f_41583_;
        // The copy is returned and then the slot is reset, so the caller gets the item and the
        // block entity keeps none.
        var stack = storedStack.m_41777_();
        storedStack = ItemStack.f_41583_;
        requestSync();
        return stack;
    }

    @Override
    public void m_6836_(int pIndex, @NotNull ItemStack pStack) {
        if (pIndex < 0 || pIndex > 1)
            return;
        storedStack = pStack;
        requestSync();
    }

    @Override
    public boolean m_6542_(@NotNull Player pPlayer) {
        return Container.m_272074_(this, pPlayer);
    }

    @Override
    public void m_6211_() {
        storedStack = ItemStack.f_41583_;
        requestSync();
    }

    @Override
    public void tick() {
        // Energy and charging only run when f_58857_ is set and f_46443_ is false; other calls
        // change nothing.
        if (f_58857_ == null || f_58857_.f_46443_)
            return;

        // AtomicBoolean is a mutable holder the capability lambda below can set, since captured
        // locals must be effectively final.
        AtomicBoolean changed = new AtomicBoolean(false);

        // Clamps a buffer above CAPACITY, for instance one loaded from saved data; otherwise
        // refills by 40 without overshooting, so 99980 becomes 100000.
        if (energy > CAPACITY) {
            energy = CAPACITY;
            changed.set(true);
        } else if (energy < CAPACITY) {
            energy = Math.min(energy + TRANSFER_RATE, CAPACITY);
            changed.set(true);
        }

        // With no item the method returns here, before the sync request at the end.
        if (storedStack == null || storedStack.m_41619_())
            return;

        storedStack.getCapability(ForgeCapabilities.ENERGY).ifPresent(cap -> {
            if (cap.canReceive()) {
                // The offer is 0.5% of the item's maximum, truncated: a maximum of 50000 gives
                // 250, and Math.min below caps it at what the buffer holds.
                int transfer = (int) (cap.getMaxEnergyStored() * RATE_FRACTION);
                // Passing false performs the transfer instead of simulating it; only the amount
                // the item reports as received leaves the buffer.
                int received = cap.receiveEnergy(Math.min(energy, transfer), false);

                if (received > 0) {
                    energy -= received;
                    changed.set(true);
                }
            }
        });

        if (changed.get())
            requestSync();
    }

    public ItemStack getStack() {
        return storedStack;
    }

    public double getEnergyPercent() {
        // Stays -1 when the stack has no energy capability; otherwise stored over maximum as a
        // percentage, so 2500 of 10000 gives 25.0.
        AtomicDouble result = new AtomicDouble(-1);
        storedStack.getCapability(ForgeCapabilities.ENERGY).ifPresent(cap -> {
            result.set((double) cap.getEnergyStored() / cap.getMaxEnergyStored() * 100);
        });
        return result.get();
    }

    public void insertHeldItem(Player player, InteractionHand hand) {
        var temp = storedStack.m_41777_();
        var held = player.m_21120_(hand).m_41777_();
        // An energy-capable held item is swapped in, and the previously stored stack goes to that
        // hand.
        if (held.getCapability(ForgeCapabilities.ENERGY).isPresent()) {//只接收带电料
            storedStack = held;
            player.m_21008_(hand, temp);
        } else {
            // Otherwise the slot is emptied; the old item goes into the hand if it is empty, or
            // through m_36356_ when the hand still holds something.
            storedStack = ItemStack.f_41583_;
            if (held.m_41619_())
                player.m_21008_(hand, temp);
            else
                player.m_36356_(temp);
        }
        requestSync();
    }

    @Override
    protected void saveData(CompoundTag tag) {
        tag.m_128365_(ITEM_KEY, storedStack.serializeNBT());
        tag.m_128405_(ENERGY_KEY, energy);
    }

    @Override
    protected void loadData(CompoundTag tag) {
        // Absent keys leave the current field values unchanged.
        if (tag.m_128441_(ITEM_KEY))
            storedStack = ItemStack.m_41712_(tag.m_128469_(ITEM_KEY));
        if (tag.m_128441_(ENERGY_KEY))
            energy = tag.m_128451_(ENERGY_KEY);
    }
}
