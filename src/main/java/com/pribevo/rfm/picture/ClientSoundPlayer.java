/*
 * Starts the phone sounds on the client: PHONE_RING either following an entity or fixed at a block
 * position, and CALL_HANG_UP bound to the local player, with each method doing nothing when the
 * level or player is null.
 */
package com.pribevo.rfm.picture;

import java.util.Random;

import com.pribevo.rfm.phone3.ModRegistration;
import com.pribevo.rfm.sound.EntityTrackingSound;
import com.pribevo.rfm.sound.PositionedSound;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.EntityBoundSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClientSoundPlayer {

    public static void playEntitySound(int entityId) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) {
            return;
        }
        // An id with no matching entity in the level plays nothing.
        Entity entity = level.m_6815_(entityId);
        if (entity == null) {
            return;
        }
        // The delay is the level's m_46467_ value modulo 5, so it is always between 0 and 4; for
        // example, 1234 gives 4.
        int tickDelay = (int) (level.m_46467_() % 5L);
        Minecraft.m_91087_().m_91106_()
                .m_120369_(new EntityTrackingSound(ModRegistration.SoundRegistry.PHONE_RING.get(), entity), tickDelay);
    }

    public static void playBlockSound(BlockPos pos) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) {
            return;
        }
        int tickDelay = (int) (level.m_46467_() % 5L);
        Minecraft.m_91087_().m_91106_()
                .m_120369_(new PositionedSound(ModRegistration.SoundRegistry.PHONE_RING.get(), pos), tickDelay);
    }

    public static void playPlayerSound() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return;
        }
        // Volume and pitch are both 1.0, and each call passes a fresh random seed; unlike the ring
        // methods, this one passes no delay.
        Minecraft.m_91087_().m_91106_().m_120367_(
                new EntityBoundSoundInstance(ModRegistration.SoundRegistry.CALL_HANG_UP.get(), SoundSource.PLAYERS, 1.0F,
                        1.0F, player, new Random().nextLong()));
    }
}
