// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

/** Makes the renderer of an entity type; entities are not drawn here. */
@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    Object create(Object context);
}
