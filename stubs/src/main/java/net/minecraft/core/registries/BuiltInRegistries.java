// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.core.registries;

import java.util.Optional;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

public class BuiltInRegistries {
    /** BLOCK */
    public static final Lookup<Block> f_256975_ = new Lookup<>(ForgeRegistries.BLOCKS);

    @SuppressWarnings("unchecked")
    public static <T> HolderGetter<T> lookup(ResourceKey<? extends Registry<? extends T>> key) {
        if (!key.equals(Registries.f_256747_)) throw new IllegalArgumentException("No lookup for " + key);
        return (HolderGetter<T>) f_256975_.m_255303_();
    }

    public static class Lookup<T> {
        private final IForgeRegistry<T> registry;

        Lookup(IForgeRegistry<T> registry) {
            this.registry = registry;
        }

        /** asLookup */
        public HolderGetter<T> m_255303_() {
            return id -> Optional.ofNullable(registry.getValue(id));
        }
    }
}
