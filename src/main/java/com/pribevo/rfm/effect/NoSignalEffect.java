/*
 * A harmful effect that keeps a no-signal start time on a server player's phone state. When the
 * effect is added, it stores the current wall-clock time in milliseconds, unless a time is already
 * recorded. When it is removed, it sets the time back to -1, but only once the entity no longer
 * has the effect. Both hooks change the phone state through PhoneCapabilityProvider.updatePhone
 * and then pass on to the superclass.
 */
package com.pribevo.rfm.effect;

import com.pribevo.rfm.capability.PhoneCapabilityProvider;
import com.pribevo.rfm.client.AttributeMobEffect;
import com.pribevo.rfm.client.ChatColor;
import com.pribevo.rfm.phone3.ModRegistration;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.item.ItemStack;

/**
 * Harmful effect that records on each of the player's phones when the signal was lost.
 */

public class NoSignalEffect extends AttributeMobEffect {
    public NoSignalEffect() {
        super(MobEffectCategory.HARMFUL, ChatColor.DARK_AQUA.toArgb());
    }

    /**
     * Builds the instance with duration -1 and amplifier 0; the three flags are false, false, true
     * in the constructor's ambient, visible, showIcon order.
     */
    public static MobEffectInstance createEffectInstance() {
        return new MobEffectInstance(ModRegistration.EffectRegistry.NO_SIGNAL.get(), -1, 0, false, false, true);
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        // An empty list means no curative item, milk included, clears this effect, so only code
        // that removes it ends it.
        return new ArrayList<>();
    }

    //effect is gone: reset the phones
    @Override
    @ParametersAreNonnullByDefault
    public void m_6386_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        // Resets only when m_21023_ reports the no-signal effect absent, so a removal that still
        // leaves the effect on the entity keeps the recorded time.
        if (!entity.m_21023_(ModRegistration.EffectRegistry.NO_SIGNAL.get())) {
            //remove no-signal start time
            if (entity instanceof ServerPlayer player) {
                PhoneCapabilityProvider.updatePhone(player, cameraState -> {
                    if (cameraState.getNoSignalStartTime() > 0) {
                        cameraState.setNoSignalStartTime(-1L);
                    }
                });
            }
        }
        super.m_6386_(entity, attributes, amplifier);
    }

    //effect applied: remember when the signal was lost
    @Override
    @ParametersAreNonnullByDefault
    public void m_6385_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        if (entity instanceof ServerPlayer player) {
            PhoneCapabilityProvider.updatePhone(player, cameraState -> {
                // Keeps the first loss time. With 5000 stored, applying again leaves 5000; after a
                // reset to -1, the next application records the current time.
                if (cameraState.getNoSignalStartTime() <= 0) {
                    cameraState.setNoSignalStartTime(System.currentTimeMillis());
                }
            });
        }
        super.m_6385_(entity, attributes, amplifier);
    }
}
