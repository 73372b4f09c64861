// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.resources.model;

/** An item's model; models are kept, not drawn. */
public interface BakedModel {
    boolean m_7547_();
}
