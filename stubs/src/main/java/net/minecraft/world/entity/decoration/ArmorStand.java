// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.world.entity.decoration;

import java.util.UUID;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ArmorStand extends LivingEntity {
    private final NonNullList<ItemStack> armor = NonNullList.m_122780_(4, ItemStack.f_41583_);
    private final NonNullList<ItemStack> hands = NonNullList.m_122780_(2, ItemStack.f_41583_);

    public ArmorStand() {
        super(UUID.randomUUID());
    }

    /** getArmorSlots */
    public Iterable<ItemStack> m_6167_() {
        return armor;
    }

    /** getHandSlots */
    public Iterable<ItemStack> m_6168_() {
        return hands;
    }
}
