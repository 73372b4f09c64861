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
    protected final ResourceLocation f_94223_;
    protected final int f_94224_;
    protected final int f_94225_;
    protected final int f_94226_;
    protected final int f_94227_;
    protected final int f_94228_;

    public ImageButton(int x, int y, int width, int height, int xTexStart, int yTexStart, int yDiffTex,
                       ResourceLocation texture, Button.OnPress onPress) {
        super(x, y, width, height, CommonComponents.f_237098_, onPress, f_252438_);
        this.f_94223_ = texture;
        this.f_94224_ = xTexStart;
        this.f_94225_ = yTexStart;
        this.f_94226_ = yDiffTex;
        this.f_94227_ = 256;
        this.f_94228_ = 256;
    }

    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int v = f_94225_ + (!m_142518_() ? f_94226_ * 2 : m_198029_() ? f_94226_ : 0);
        graphics.m_280163_(f_94223_, m_252754_(), m_252907_(), f_94224_, v, m_5711_(), m_93694_(), f_94227_, f_94228_);
    }
}
