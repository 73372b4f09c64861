// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.world.entity;

import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public String m_20675_() {
        return ForgeRegistries.descriptionId("entity", ForgeRegistries.ENTITY_TYPES, this);
    }

    public static class Builder<T extends Entity> {
        /** build */
        public EntityType<T> m_20712_(String id) {
            return new EntityType<>();
        }
    }
}
