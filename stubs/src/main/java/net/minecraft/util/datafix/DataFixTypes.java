// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.util.datafix;

import com.mojang.datafixers.DataFixer;

import net.minecraft.nbt.CompoundTag;

public enum DataFixTypes {
    SAVED_DATA;

    /** update: the stand-in has no fixes to apply, so the tag comes back as it is. */
    public CompoundTag m_264226_(DataFixer fixer, CompoundTag tag, int fromVersion, int toVersion) {
        return tag;
    }
}
