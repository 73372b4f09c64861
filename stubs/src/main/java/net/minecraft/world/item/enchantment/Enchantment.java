// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.world.item.enchantment;

public abstract class Enchantment {
    private String descriptionId;

    public String m_44704_() {
        return descriptionId;
    }
}
