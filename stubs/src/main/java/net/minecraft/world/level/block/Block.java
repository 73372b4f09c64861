// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.world.level.block;

public class Block {
    private String descriptionId;

    /** "block.NAMESPACE.PATH" from the registry name the host gave it. */
    public String m_7705_() {
        return descriptionId;
    }

    public void setDescriptionId(String descriptionId) {
        this.descriptionId = descriptionId;
    }
}
