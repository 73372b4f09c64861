// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemTags {
    public static TagKey<Item> create(ResourceLocation location) {
        return new TagKey<>("items", location);
    }
}
