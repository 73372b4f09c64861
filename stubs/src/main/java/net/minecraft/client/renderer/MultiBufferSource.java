// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.renderer;

/** Where models are drawn into. */
public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
    }
}
