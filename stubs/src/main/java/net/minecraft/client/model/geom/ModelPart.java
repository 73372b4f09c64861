// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.model.geom;

/** A part of an entity model, with its rotation. */
public class ModelPart {
    /** xRot, yRot, zRot */
    public float f_104203_, f_104204_, f_104205_;
}
