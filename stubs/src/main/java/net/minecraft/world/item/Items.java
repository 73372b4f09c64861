// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla items the mod's recipes name. */
public class Items {
    /** What an empty stack holds. */
    public static final Item AIR = vanilla("air");
    public static final Item f_42416_ = vanilla("iron_ingot");
    public static final Item f_42153_ = vanilla("redstone_block");
    public static final Item f_41904_ = vanilla("glass_pane");
    public static final Item f_41913_ = vanilla("smooth_stone");
    public static final Item f_41994_ = vanilla("iron_block");

    private static Item vanilla(String name) {
        Item item = new Item(new Item.Properties());
        ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
        return item;
    }
}
