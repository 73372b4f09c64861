/*
 * Client sound on the records channel, placed at a block position with linear attenuation and the
 * same fixed settings as the entity-tracking sound. It extends the non-tickable base, so its
 * position is set once here and never changes.
 */
package com.pribevo.rfm.sound;

import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class PositionedSound extends AbstractSoundInstance {
    public PositionedSound(SoundEvent event, BlockPos pos) {
        super(event, SoundSource.RECORDS, RandomSource.m_216335_(RandomSource.m_216327_().m_188505_()));
        this.f_119573_ = 1.5F;
        this.f_119574_ = 1.0F;
        this.f_119578_ = false;
        this.f_119579_ = 0;
        this.f_119580_ = SoundInstance.Attenuation.LINEAR;
        // Uses the block position's integer coordinates directly.
        this.f_119575_ = pos.m_123341_();
        this.f_119576_ = pos.m_123342_();
        this.f_119577_ = pos.m_123343_();
    }
}
