// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    /** Blocks a pickaxe mines fast. */
    public static final TagKey<Block> f_144282_ = new TagKey<>("blocks", new ResourceLocation("mineable/pickaxe"));
}
