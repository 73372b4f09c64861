/*
 * Client sound on the records channel with linear attenuation. It starts at a given entity's
 * coordinates and takes that entity's coordinates again on tick. m_7767_ reports it as playable
 * only while the entity's m_20067_ is false.
 */
package com.pribevo.rfm.sound;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class EntityTrackingSound extends AbstractTickableSoundInstance {
    private Entity trackedEntity;

    public EntityTrackingSound(SoundEvent event, Entity trackedEntity) {
        // Each instance gets its own random source, seeded from a value drawn from a fresh random
        // source.
        super(event, SoundSource.RECORDS, RandomSource.m_216335_(RandomSource.m_216327_().m_188505_()));
        this.f_119573_ = 1.5F;
        this.f_119574_ = 1.0F;
        this.trackedEntity = trackedEntity;
        this.f_119578_ = false;
        this.f_119579_ = 0;
        this.f_119580_ = SoundInstance.Attenuation.LINEAR;
        // Starts at the entity's current coordinates, narrowed from double to float.
        this.f_119575_ = (float) trackedEntity.m_20185_();
        this.f_119576_ = (float) trackedEntity.m_20186_();
        this.f_119577_ = (float) trackedEntity.m_20189_();
    }

    @Override
    public boolean m_7767_() {
        return !trackedEntity.m_20067_();
    }

    private int tickCounter;

    @Override
    public void m_7788_() {
        this.tickCounter++;
        if (this.tickCounter > 2) {
            return;
        }
        this.tickCounter = 0;
        // Skips the refresh when the entity is null or m_213877_ is true, so the sound stays at
        // its last copied position.
        if (trackedEntity != null && !trackedEntity.m_213877_()) {
            this.f_119575_ = (float) trackedEntity.m_20185_();
            this.f_119576_ = (float) trackedEntity.m_20186_();
            this.f_119577_ = (float) trackedEntity.m_20189_();
        }
    }

    public static final int MAX_DISTANCE = 24;
}
