package com.pribevo.rfm.client;

import net.minecraft.client.gui.GuiGraphics;

/**
 * An immutable region (u, v, width, height) of a texture sheet. The with* and getFrame methods
 * return copies.
 */
public class Icon {
    private final TextureRef texture;
    private final int u, v, width, height;

    public Icon(TextureRef texture, int u, int v, int width, int height) {
        this.texture = texture;
        this.u = u;
        this.v = v;
        this.width = width;
        this.height = height;
    }

    public TextureRef getTexture() {
        return texture;
    }

    public int getU() {
        return u;
    }

    public int getV() {
        return v;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * The same corner with another size.
     */
    public Icon getFrame(int width, int height) {
        return new Icon(texture, u, v, width, height);
    }

    /**
     * The region dv pixels further down the sheet, where a sheet keeps another state of it.
     */
    public Icon withOffset(int dv) {
        return withV(v + dv);
    }

    public Icon withV(int v) {
        return new Icon(texture, u, v, width, height);
    }

    public void draw(GuiGraphics graphics, int x, int y) {
        graphics.m_280163_(texture.getLocation(), x, y, u, v, width, height, texture.getWidth(), texture.getHeight());
    }
}
