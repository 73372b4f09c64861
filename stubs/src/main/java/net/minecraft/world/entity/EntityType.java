// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.world.entity;

public class EntityType<T> {
    private String descriptionId;

    public String m_20675_() {
        return descriptionId;
    }
}
