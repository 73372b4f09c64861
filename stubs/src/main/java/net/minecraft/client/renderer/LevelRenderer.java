// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.renderer;

/** Draws the world; nothing is drawn here. */
public class LevelRenderer {
    /** setBlocksDirty: the blocks in the box are drawn anew. */
    public void m_109494_(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
    }
}
