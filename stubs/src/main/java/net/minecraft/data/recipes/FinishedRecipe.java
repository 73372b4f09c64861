// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.data.recipes;

import net.minecraft.resources.ResourceLocation;

/** A recipe ready to write: its id and its JSON. */
public interface FinishedRecipe {
    ResourceLocation id();

    String json();
}
