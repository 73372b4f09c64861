// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.sounds;

/** The volume category a sound plays in. */
public enum SoundSource {
    PLAYERS
}
