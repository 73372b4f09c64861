/*
 * Client-only widget that fills its whole bounds with one colour each time it renders.
 */
package com.pribevo.rfm.panel;

import com.pribevo.rfm.screen.WidgetFactory;
import com.pribevo.rfm.widget.ScreenWidgetBase;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

/**
 * The phone's screen surface, drawn under its content: an opaque black area.
 */
@OnlyIn(Dist.CLIENT)
public class ContentPanel extends ScreenWidgetBase {
    public ContentPanel(WidgetFactory factory, int x, int y, int width, int height) {
        super(factory, x, y, width, height);
    }

    @Override
    protected void m_87963_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The fill runs from the corner to the corner plus size. At 10,20 with size 100 by 50 it
        // covers 10..110 by 20..70, and the FF alpha makes it opaque.
        graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + m_5711_(), m_252907_() + m_93694_(), 0xFF000000);
    }
}
