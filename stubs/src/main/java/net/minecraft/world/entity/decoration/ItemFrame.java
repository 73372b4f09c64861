// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.world.entity.decoration;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class ItemFrame extends Entity {
    private ItemStack item = ItemStack.f_41583_;

    public ItemFrame() {
        super(UUID.randomUUID());
    }

    /** getItem */
    public ItemStack m_31822_() {
        return item;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }
}
