// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * The player's own menu. Slots: 0 crafting result, 1-4 the 2x2 crafting grid, 5-8 armour
 * (head first), 9-35 the main inventory, 36-44 the hotbar, 45 the off-hand.
 */
public class InventoryMenu extends AbstractContainerMenu {
    private final Inventory inventory;
    private final SimpleContainer result = new SimpleContainer(1);
    private final Crafting craftSlots = new Crafting();

    public InventoryMenu(Inventory inventory) {
        this.inventory = inventory;
    }

    /** getCraftSlots */
    public CraftingContainer m_39730_() {
        return craftSlots;
    }

    @Override
    public NonNullList<ItemStack> m_38927_() {
        NonNullList<ItemStack> items = NonNullList.m_122779_();
        items.add(result.m_8020_(0));
        items.addAll(craftSlots.m_280657_());
        for (int i = 3; i >= 0; i--) items.add(inventory.m_8020_(Inventory.SLOT_ARMOR + i));
        for (int i = 9; i < 36; i++) items.add(inventory.m_8020_(i));
        for (int i = 0; i < 9; i++) items.add(inventory.m_8020_(i));
        items.add(inventory.m_8020_(Inventory.SLOT_OFFHAND));
        return items;
    }

    private static class Crafting extends SimpleContainer implements CraftingContainer {
        Crafting() {
            super(4);
        }

        @Override
        public List<ItemStack> m_280657_() {
            List<ItemStack> items = new ArrayList<>();
            for (int i = 0; i < m_6643_(); i++) items.add(m_8020_(i));
            return items;
        }
    }
}
