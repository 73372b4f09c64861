// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

/** A sound to play; here only its location matters. */
public interface SoundInstance {
    ResourceLocation m_7904_();
}
