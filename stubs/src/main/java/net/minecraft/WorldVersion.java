// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft;

import net.minecraft.world.level.storage.DataVersion;

public interface WorldVersion {
    /** getDataVersion */
    DataVersion m_183476_();
}
