// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.renderer.texture;

/** A texture; the stand-in keeps textures but draws nothing. */
public abstract class AbstractTexture implements AutoCloseable {
    @Override
    public void close() {
    }
}
