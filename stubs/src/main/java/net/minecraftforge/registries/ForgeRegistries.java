// Stand-in for the Forge host, written for this mod's calls; not the real Forge class.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = create("block");
    public static final IForgeRegistry<Item> ITEMS = create("item");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = create("block_entity_type");
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = create("menu");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = create("entity_type");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = create("mob_effect");
    public static final IForgeRegistry<Potion> POTIONS = create("potion");
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = create("sound_event");
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = new IForgeRegistry<>(Registries.f_279569_);
    /** The order the host fires RegisterEvent in: blocks before the items that place them. */
    public static final List<IForgeRegistry<?>> ALL = List.of(BLOCKS, ITEMS, BLOCK_ENTITY_TYPES, MENU_TYPES, ENTITY_TYPES,
            MOB_EFFECTS, POTIONS, SOUND_EVENTS, CREATIVE_MODE_TABS);

    private static <T> IForgeRegistry<T> create(String name) {
        return new IForgeRegistry<>(new ResourceKey<>(new ResourceLocation(name)));
    }

    @SuppressWarnings("unchecked")
    static <T> IForgeRegistry<T> byKey(ResourceKey<?> key) {
        for (IForgeRegistry<?> r : ALL) {
            if (r.getRegistryKey().equals(key)) return (IForgeRegistry<T>) r;
        }
        // Only the nine registries in ALL are known, and any other key throws here, whereas
        // Forge's DeferredRegister.create accepts any registry key.
        throw new IllegalArgumentException("No registry " + key);
    }

    /** "KIND.NAMESPACE.PATH" of a registered entry. */
    public static <T> String descriptionId(String kind, IForgeRegistry<T> registry, T value) {
        ResourceLocation id = registry.getKey(value);
        // Vanilla's Util.makeDescriptionId gives ".unregistered_sadface" for a missing id and
        // turns '/' in the path into '.', which this stub does not do.
        return id == null ? kind + ".unregistered" : kind + "." + id.m_135827_() + "." + id.m_135815_();
    }
}
