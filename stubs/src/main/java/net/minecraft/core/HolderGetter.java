// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/** Looks registry entries up by id. */
public interface HolderGetter<T> {
    Optional<T> get(ResourceLocation id);
}
