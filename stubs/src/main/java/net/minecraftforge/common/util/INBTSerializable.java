// Stand-in for the Forge host, written for this mod's calls; not the real Forge class.
package net.minecraftforge.common.util;

import net.minecraft.nbt.Tag;

/**
 * The mod writes its implementations in the erased form (Tag in and out), so this stand-in
 * declares that form.
 */
public interface INBTSerializable<T extends Tag> {
    Tag serializeNBT();

    void deserializeNBT(Tag nbt);
}
