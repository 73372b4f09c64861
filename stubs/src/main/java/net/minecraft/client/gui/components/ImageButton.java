// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.resources.ResourceLocation;

/**
 * A button drawn from a texture: the idle image at (xTexStart, yTexStart), the hovered one
 * yDiffTex lower and the inactive one twice that.
 */
public class ImageButton extends Button {
    protected final ResourceLocation texture;
    protected final int xTexStart;
    protected final int yTexStart;
    protected final int f_94226_;
    protected final int textureWidth;
    protected final int textureHeight;

    public ImageButton(int x, int y, int width, int height, int xTexStart, int yTexStart, int yDiffTex,
                       ResourceLocation texture, Button.OnPress onPress) {
        super(x, y, width, height, CommonComponents.f_237098_, onPress, f_252438_);
        this.texture = texture;
        this.xTexStart = xTexStart;
        this.yTexStart = yTexStart;
        this.f_94226_ = yDiffTex;
        this.textureWidth = 256;
        this.textureHeight = 256;
    }

    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int v = yTexStart + (!m_142518_() ? f_94226_ * 2 : m_198029_() ? f_94226_ : 0);
        graphics.m_280163_(texture, m_252754_(), m_252907_(), xTexStart, v, m_5711_(), m_93694_(), textureWidth, textureHeight);
    }
}
