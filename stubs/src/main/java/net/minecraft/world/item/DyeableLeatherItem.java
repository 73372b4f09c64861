// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

/** An item that can be dyed: its colour is display.color in its tag. */
public interface DyeableLeatherItem {
    /** getColor: the dyed colour, or the undyed brown. */
    default int m_41121_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        CompoundTag display = tag == null ? null : tag.m_128469_("display");
        return display != null && display.m_128425_("color", 99) ? display.m_128451_("color") : 10511680;
    }
}
