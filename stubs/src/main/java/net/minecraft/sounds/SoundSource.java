// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER, MUSIC, RECORDS, NEUTRAL, PLAYERS
}
