// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.world.item;

import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    /** "item.NAMESPACE.PATH" from the registry name the host gave it. */
    public String m_5524_() {
        return ForgeRegistries.descriptionId("item", ForgeRegistries.ITEMS, this);
    }
}
