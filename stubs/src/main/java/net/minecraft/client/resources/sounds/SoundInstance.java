// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

/** A sound being played. */
public interface SoundInstance {
    enum Attenuation {
        NONE, LINEAR
    }

    /** getLocation: the sound event's id. */
    ResourceLocation m_7904_();

    /** isLooping */
    boolean m_7775_();

    /** canPlaySound */
    default boolean m_7767_() {
        return true;
    }
}
