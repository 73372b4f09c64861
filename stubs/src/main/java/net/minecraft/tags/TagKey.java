// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

/** A tag's id and the folder its file goes to (blocks or items). */
public record TagKey<T>(String folder, ResourceLocation location) {
}
