/*
 * Client-only widget that draws four one-pixel black strips along its bounds and leaves the inside
 * untouched.
 */
package com.pribevo.rfm.panel;

import com.pribevo.rfm.screen.WidgetFactory;
import com.pribevo.rfm.widget.ScreenWidgetBase;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

/**
 * Drawn over the phone's content: a one-pixel black edge around the screen, in front of anything
 * that reaches it.
 */
@OnlyIn(Dist.CLIENT)
public class ForegroundPanel extends ScreenWidgetBase {
    public ForegroundPanel(WidgetFactory factory, int x, int y, int width, int height) {
        super(factory, x, y, width, height);
    }

    @Override
    protected void m_87963_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // For bounds at 10,20 of size 100 by 50, this gives left 10, top 20, right 110 and bottom
        // 70, so the bottom strip covers row 69 and the right strip column 109.
        int l = m_252754_(), t = m_252907_(), r = l + m_5711_(), b = t + m_93694_();
        graphics.m_280168_().m_85836_();
        // The shift of 100 on z puts the strips in front. The pose calls around it keep the shift
        // from reaching later drawing.
        graphics.m_280168_().m_252880_(0, 0, 100);
        graphics.m_280509_(l, t, r, t + 1, 0xFF000000);
        graphics.m_280509_(l, b - 1, r, b, 0xFF000000);
        graphics.m_280509_(l, t, l + 1, b, 0xFF000000);
        graphics.m_280509_(r - 1, t, r, b, 0xFF000000);
        graphics.m_280168_().m_85849_();
    }
}
