// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.data.DataProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A shaped crafting recipe. Saving checks it as the game would: rows of one width, every letter
 * bound, every binding used, and an unlock criterion.
 */
public class ShapedRecipeBuilder {
    private final RecipeCategory category;
    private final Item result;
    private final List<String> rows = new ArrayList<>();
    private final Map<Character, Item> key = new LinkedHashMap<>();
    private final Map<String, InventoryChangeTrigger.TriggerInstance> criteria = new LinkedHashMap<>();
    private String group;

    private ShapedRecipeBuilder(RecipeCategory category, ItemLike result) {
        this.category = category;
        this.result = result.m_5456_();
    }

    public static ShapedRecipeBuilder m_245327_(RecipeCategory category, ItemLike result) {
        return new ShapedRecipeBuilder(category, result);
    }

    public ShapedRecipeBuilder m_126130_(String row) {
        if (!rows.isEmpty() && row.length() != rows.get(0).length()) throw new IllegalArgumentException("Pattern must be the same width on every line!");
        rows.add(row);
        return this;
    }

    public ShapedRecipeBuilder m_126127_(Character symbol, ItemLike item) {
        if (key.containsKey(symbol)) throw new IllegalArgumentException("Symbol '" + symbol + "' is already defined!");
        if (symbol == ' ') throw new IllegalArgumentException("Symbol ' ' (whitespace) is reserved and cannot be defined");
        key.put(symbol, item.m_5456_());
        return this;
    }

    public ShapedRecipeBuilder m_126145_(String group) {
        this.group = group;
        return this;
    }

    public ShapedRecipeBuilder m_126132_(String name, InventoryChangeTrigger.TriggerInstance trigger) {
        criteria.put(name, trigger);
        return this;
    }

    /** Saves under the result item's id. */
    public void m_176498_(Consumer<FinishedRecipe> sink) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(result);
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id);
        for (String row : rows) {
            for (char c : row.toCharArray()) {
                if (c != ' ' && !key.containsKey(c)) throw new IllegalStateException("Pattern in recipe " + id + " uses undefined symbol '" + c + "'");
            }
        }
        for (char c : key.keySet()) {
            if (rows.stream().noneMatch(r -> r.indexOf(c) >= 0)) throw new IllegalStateException("Ingredients are defined but not used in pattern for recipe " + id);
        }
        StringBuilder b = new StringBuilder("{\n  \"type\": \"minecraft:crafting_shaped\",\n  \"category\": ")
                .append(DataProvider.quote(category.name().toLowerCase()));
        if (group != null) b.append(",\n  \"group\": ").append(DataProvider.quote(group));
        b.append(",\n  \"key\": {");
        String sep = "\n";
        for (Map.Entry<Character, Item> e : key.entrySet()) {
            b.append(sep).append("    ").append(DataProvider.quote(String.valueOf(e.getKey()))).append(": {\n      \"item\": ")
                    .append(DataProvider.quote(ForgeRegistries.ITEMS.getKey(e.getValue()).toString())).append("\n    }");
            sep = ",\n";
        }
        b.append("\n  },\n  \"pattern\": [");
        sep = "\n";
        for (String row : rows) {
            b.append(sep).append("    ").append(DataProvider.quote(row));
            sep = ",\n";
        }
        b.append("\n  ],\n  \"result\": {\n    \"item\": ").append(DataProvider.quote(id.toString())).append("\n  }\n}\n");
        String json = b.toString();
        sink.accept(new FinishedRecipe() {
            @Override
            public ResourceLocation id() {
                return id;
            }

            @Override
            public String json() {
                return json;
            }
        });
    }
}
