// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class Block implements ItemLike {
    /** "block.NAMESPACE.PATH" from the registry name the host gave it. */
    public String m_7705_() {
        return ForgeRegistries.descriptionId("block", ForgeRegistries.BLOCKS, this);
    }

    /** The item that places this block. */
    @Override
    public Item m_5456_() {
        return Item.byBlock(this);
    }
}
