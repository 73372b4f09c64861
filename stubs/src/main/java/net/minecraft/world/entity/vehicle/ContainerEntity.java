// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.world.entity.vehicle;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

/** An entity with slots, such as a chest minecart. */
public interface ContainerEntity {
    /** getItemStacks */
    NonNullList<ItemStack> m_213659_();
}
