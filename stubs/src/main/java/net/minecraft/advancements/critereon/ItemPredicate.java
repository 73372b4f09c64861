// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.advancements.critereon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

/**
 * Holds only a list of items, unlike Minecraft's predicate, which also checks counts, durability,
 * enchantments and NBT.
 */
public class ItemPredicate {
    final List<Item> items;

    private ItemPredicate(List<Item> items) {
        this.items = items;
    }

    public static class Builder {
        private final List<Item> items = new ArrayList<>();

        public static Builder m_45068_() {
            return new Builder();
        }

        public Builder m_151445_(ItemLike... items) {
            for (ItemLike i : items) this.items.add(i.m_5456_());
            return this;
        }

        public ItemPredicate m_45077_() {
            return new ItemPredicate(items);
        }
    }
}
