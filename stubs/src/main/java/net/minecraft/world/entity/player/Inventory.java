// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * A player's inventory: slots 0-35 the main inventory (0-8 the hotbar), 36-39 armour (feet
 * first), 40 the off-hand.
 */
public class Inventory implements Container {
    public static final int SLOT_ARMOR = 36;
    public static final int SLOT_OFFHAND = 40;

    private final Player player;
    private final NonNullList<ItemStack> slots = NonNullList.m_122780_(41, ItemStack.f_41583_);
    /** selected: the hotbar slot in hand. */
    public int f_35977_;

    public Inventory(Player player) {
        this.player = player;
    }

    @Override
    public int m_6643_() {
        return slots.size();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < slots.size() ? slots.get(slot) : ItemStack.f_41583_;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        slots.set(slot, stack);
    }

    /** getSelected */
    public ItemStack m_36056_() {
        return m_8020_(f_35977_);
    }

    /** removeItem: takes this very stack out of its slot. */
    public void m_36057_(ItemStack stack) {
        for (int i = 0; i < slots.size(); i++) {
            if (slots.get(i) == stack) {
                slots.set(i, ItemStack.f_41583_);
                return;
            }
        }
    }

    /** add: into the first empty main slot; false when there is none. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (int i = 0; i < SLOT_ARMOR; i++) {
            if (slots.get(i).m_41619_()) {
                slots.set(i, stack);
                return true;
            }
        }
        return false;
    }

    public Player getPlayer() {
        return player;
    }
}
