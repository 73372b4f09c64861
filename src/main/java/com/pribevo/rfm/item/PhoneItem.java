/*
 * Defines the phone item. On use it checks the stack's owner and battery, and where f_46443_ is
 * true it opens a PhoneScreen for that owner. The tooltip shows whether the phone is usable, the
 * owner's name and the battery percent. getEnergy reads the battery level from the stack's tag,
 * and the Battery record writes it; initCapabilities exposes Battery as Forge's ENERGY capability,
 * while getBatteryPercent and isUsable are built on getEnergy.
 */
package com.pribevo.rfm.item;

import java.util.List;
import java.util.UUID;

import javax.annotation.ParametersAreNonnullByDefault;

import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.phone2.PhoneScreen;
import com.pribevo.rfm.playerrecord.PlayerRecordData;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeableLeatherItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The phone. Its "Owner" tag names whose phone it is; right-click opens that phone. Its battery is
 * a Forge energy store kept in the stack's "Energy" tag (a phone that was never charged or used
 * reads full); it can be dyed.
 */
public class PhoneItem extends Item implements DyeableLeatherItem {
    /**
     * CAPACITY is both the full charge and the value read when no Energy entry exists, so percent
     * is energy * 100 / 1000; for example 10 energy gives 1.0%, the lowest level that still passes
     * the 1% checks.
     */
    public static final int CAPACITY = 1000;
    private static final String ENERGY_KEY = "Energy";

    public PhoneItem() {
        super(new Properties().m_41487_(1));
    }

    @Nullable
    public static UUID getOwner(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_("Owner") ? tag.m_128342_("Owner") : null;
    }

    /**
     * The battery in percent, 0 to 100.
     */
    public static double getBatteryPercent(ItemStack stack) {
        return getEnergy(stack) * 100.0 / CAPACITY;
    }

    private static int getEnergy(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A stack with no tag, or a tag without the Energy key, reads as CAPACITY, so a new phone
        // shows 100%.
        return tag != null && tag.m_128441_(ENERGY_KEY) ? tag.m_128451_(ENERGY_KEY) : CAPACITY;
    }

    private static boolean isUsable(ItemStack stack) {
        // Uses the same two conditions as the use handler: an owner must be set and at least 1%
        // (10 energy) must be left.
        return getOwner(stack) != null && getBatteryPercent(stack) >= 1;
    }

    @ParametersAreNonnullByDefault
    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        UUID owner = getOwner(stack);
        // Each refusal message is sent only when f_46443_ is false, so the player sees it once.
        // Both refusals return the same kind of holder, which differs from the one returned after
        // both checks pass.
        if (owner == null) {
            if (!level.f_46443_) player.m_213846_(Translator.translate(MessageType.INFO, "phone.disabled"));
            return InteractionResultHolder.m_19100_(stack);
        }
        // For example, 9 energy gives 0.9% and is refused, while 10 gives exactly 1.0% and passes.
        if (getBatteryPercent(stack) < 1) {
            if (!level.f_46443_) player.m_213846_(Translator.translate(MessageType.INFO, "phone.no_energy"));
            return InteractionResultHolder.m_19100_(stack);
        }
        // The screen is built only where f_46443_ is true; on the other side the call only returns
        // the result.
        if (level.f_46443_) {
            new PhoneScreen(owner, stack).open();
        }
        return InteractionResultHolder.m_19090_(stack);
    }

    @ParametersAreNonnullByDefault
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> list, TooltipFlag flag) {
        super.m_7373_(stack, level, list, flag);
        // isUsable is evaluated twice, and both calls read the same stack, so the key suffix and
        // the colour always agree.
        list.add(Component.m_237115_(m_5524_() + (isUsable(stack) ? ".desc.able" : ".desc.disable"))
                .m_130940_(isUsable(stack) ? ChatFormatting.WHITE : ChatFormatting.GRAY));
        UUID owner = getOwner(stack);
        if (owner != null) {
            list.add(Component.m_237110_(m_5524_() + ".desc.owner", PlayerRecordData.getClientInstance().getPlayerName(owner))
                    .m_130940_(ChatFormatting.GRAY));
        }
        // The int cast truncates, so 999 energy (99.9%) shows as 99.
        list.add(Component.m_237110_(m_5524_() + ".desc.energy", (int) getBatteryPercent(stack)).m_130940_(ChatFormatting.GRAY));
    }

    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        // LazyOptional resolves the supplier once per provider, so each stack gets a single
        // Battery that reads and writes that same stack.
        LazyOptional<IEnergyStorage> energy = LazyOptional.of(() -> new Battery(stack));
        return new ICapabilityProvider() {
            @Override
            public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
                // Any capability other than ENERGY gives an empty optional, and the side is
                // ignored.
                return cap == ForgeCapabilities.ENERGY ? energy.cast() : LazyOptional.empty();
            }
        };
    }

    /**
     * The energy store of one phone stack.
     */
    private record Battery(ItemStack stack) implements IEnergyStorage {
        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            // The amount is clamped between 0 and the free room. For example, at 950 stored, a
            // request of 100 receives 50; a negative request receives 0. A simulated call returns
            // the same number without writing.
            int received = Math.max(0, Math.min(maxReceive, CAPACITY - getEnergy(stack)));
            // getEnergy is read again at write time. A stack with no entry reads as full, so its
            // first real receive stores CAPACITY.
            if (!simulate) stack.m_41784_().m_128405_(ENERGY_KEY, getEnergy(stack) + received);
            return received;
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            // The amount is clamped to what is stored. For example, with 30 stored, a request of
            // 100 extracts 30 and leaves 0; a stack with no entry extracts from a full 1000.
            int extracted = Math.max(0, Math.min(maxExtract, getEnergy(stack)));
            if (!simulate) stack.m_41784_().m_128405_(ENERGY_KEY, getEnergy(stack) - extracted);
            return extracted;
        }

        @Override
        public int getEnergyStored() {
            return getEnergy(stack);
        }

        @Override
        public int getMaxEnergyStored() {
            return CAPACITY;
        }

        @Override
        public boolean canExtract() {
            return true;
        }

        @Override
        public boolean canReceive() {
            return true;
        }
    }
}
