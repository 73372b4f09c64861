// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.world.item;

public class Item {
    private String descriptionId;

    /** "item.NAMESPACE.PATH" from the registry name the host gave it. */
    public String m_5524_() {
        return descriptionId;
    }

    public void setDescriptionId(String descriptionId) {
        this.descriptionId = descriptionId;
    }
}
