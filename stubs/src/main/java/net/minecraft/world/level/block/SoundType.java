// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.world.level.block;

public class SoundType {
    /** The sounds of metal blocks. */
    public static final SoundType f_56742_ = new SoundType();
}
