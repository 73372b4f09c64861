// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft;

import net.minecraft.world.level.storage.DataVersion;

public class SharedConstants {
    /** The data version of Minecraft 1.20.1. */
    private static final WorldVersion CURRENT = () -> new DataVersion(3465);

    /** getCurrentVersion */
    public static WorldVersion m_183709_() {
        return CURRENT;
    }
}
