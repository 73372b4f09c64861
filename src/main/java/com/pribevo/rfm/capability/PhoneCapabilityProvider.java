/*
 * Attaches one CameraState to each player through Forge's capability system and keeps a separate
 * static copy for the client side. Server code changes the attached state through updatePhone,
 * which runs the change and then sends a PhoneSyncPacket to that player. The client stores the
 * received state with setClientPhone and records the time, so isBeforeLastSync can tell whether a
 * timestamp predates the latest sync. getPhone returns the attached copy for a ServerPlayer and
 * clientPhone for any other player, and NBT saving and loading are handed straight to the
 * CameraState.
 */
package com.pribevo.rfm.capability;

import com.pribevo.rfm.network2.PhoneSyncPacket;
import com.pribevo.rfm.network3.PacketHandler;
import com.pribevo.rfm.state.CameraState;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nonnull;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.common.util.NonNullConsumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PhoneCapabilityProvider implements ICapabilityProvider, INBTSerializable<CompoundTag> {
    //手机是一个Data
    private CameraState phone;

    //static一份手机的Capability Token
    public static final Capability<CameraState> CAPABILITY = CapabilityManager.get(new CapabilityToken<CameraState>(){});

    //手机的LazyOptional
    private final LazyOptional<CameraState> lazyPhone = LazyOptional.of(() -> phone);

    //static一份客户端的手机
    public static CameraState clientPhone = new CameraState();

    public PhoneCapabilityProvider() {
        this.phone = new CameraState();
    }

    /**
     * The side argument is ignored, so every direction exposes the same state.
     */
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        return getCapability(cap);
    }

    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap) {
        // The identity check works because CAPABILITY is one shared static instance; any other
        // capability gets an empty optional.
        if(cap == CAPABILITY)
            return lazyPhone.cast();
        return LazyOptional.empty();
    }

    public CompoundTag toNbt() { return phone.toNbt(); }

    public void fromNbt(CompoundTag nbt) {
        phone.fromNbt(nbt);
    }

    /**
     * Static and written only by setClientPhone, so it holds the wall-clock time of the last state
     * received on this client, or 0 before any sync.
     */
    private static long lastSyncTime = 0; //最后同步时间

    @OnlyIn(Dist.CLIENT)
    public static void setClientPhone(CameraState phone) {
        clientPhone = phone;
        lastSyncTime = System.currentTimeMillis();
    }

    @OnlyIn(Dist.CLIENT)
    public static boolean isBeforeLastSync(long time) {
        // The comparison is strict, so a time equal to the last sync does not count as before it;
        // before any sync every non-negative time returns false.
        return time < lastSyncTime;
    }

    public static void updatePhone(Player player, NonNullConsumer<CameraState> consumer) {
        // The consumer runs only when the player carries the capability, and nothing is sent when
        // it does not.
        player.getCapability(PhoneCapabilityProvider.CAPABILITY).ifPresent(phone -> {
            consumer.accept(phone);
            // Only server players trigger a sync packet, so a change made on a client player stays
            // local.
            if(player instanceof ServerPlayer serverPlayer)
                PacketHandler.sendToPlayer(new PhoneSyncPacket(phone), serverPlayer);
        });
    }

    public static void loadPhone(Player player, CompoundTag tag) {
        // Overwrites the attached state from the tag and, on the server, sends the result to the
        // player through updatePhone.
        updatePhone(player, phone -> {
            phone.fromNbt(tag);
        });
    }

    @Nonnull
    public static CameraState getPhone(Player player) {
        //客户端返回clientPhone
        //服务器返回player中的phone
        AtomicReference<CameraState> phone = new AtomicReference<>();
        // Any player that is not a ServerPlayer, such as the client's own player, gets clientPhone
        // instead of its attached capability.
        if(player instanceof ServerPlayer serverPlayer) {
            serverPlayer.getCapability(PhoneCapabilityProvider.CAPABILITY).ifPresent(phone::set);
        }
        else {
            phone.set(clientPhone);
        }
        // When the capability is absent a new CameraState is returned; it is not attached to the
        // player, so changes made to it are not kept.
        return Objects.requireNonNullElse(phone.get(), new CameraState()); //保底返回空phone
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        fromNbt(nbt);
    }

    @Override
    public CompoundTag serializeNBT() {
        return toNbt();
    }
}
