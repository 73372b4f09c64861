// Stand-in for the Minecraft host (Blaze3D), written for this mod's calls; not the real Minecraft class.
package com.mojang.blaze3d.pipeline;

/** A framebuffer: here a blank image of its size (nothing is rendered). */
public class RenderTarget {
    private static RenderTarget boundForRead;

    /** width */
    public int f_83915_;
    /** height */
    public int f_83916_;
    private int[] pixels;

    public RenderTarget(int width, int height) {
        resize(width, height);
    }

    public void resize(int width, int height) {
        this.f_83915_ = width;
        this.f_83916_ = height;
        this.pixels = new int[width * height];
    }

    /** bindRead */
    public void m_83956_() {
        boundForRead = this;
    }

    public static RenderTarget boundForRead() {
        return boundForRead;
    }

    /** A pixel as ABGR. */
    public int getPixel(int x, int y) {
        return pixels[y * f_83915_ + x];
    }
}
