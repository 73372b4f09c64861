// Stand-in for the Forge host, written for this mod's calls; not the real Forge class.
package net.minecraftforge.common.extensions;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

/** Forge's additions to items. */
public interface IForgeItem {
    /** The capabilities a new stack of the item carries; none by default. */
    default ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) {
        return null;
    }
}
