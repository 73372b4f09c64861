// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

/** A sound to be played; the stand-in only keeps which sound it is. */
public interface SoundInstance {
    SoundEvent soundEvent();
}
