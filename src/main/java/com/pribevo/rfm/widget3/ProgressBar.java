package com.pribevo.rfm.widget3;

import com.pribevo.rfm.client.Icon;
import com.pribevo.rfm.picture.GuiTextures;
import com.pribevo.rfm.screen.WidgetFactory;
import com.pribevo.rfm.widget.ScreenWidgetBase;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

/**
 * The strip behind a page's bottom controls: the full 136-unit content width at y (already
 * scaled), height units tall at the factory scale.
 */
@OnlyIn(Dist.CLIENT)
public class ProgressBar extends ScreenWidgetBase {
    public ProgressBar(WidgetFactory factory, int y, int height) {
        super(factory, 0, y, (int) (136 * factory.getScale()), (int) (height * factory.getScale()));
    }

    @Override
    protected void m_87963_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        Icon footer = GuiTextures.widgetFooter;
        graphics.m_280027_(footer.getTexture().getLocation(), m_252754_(), m_252907_(), m_5711_(), m_93694_(),
                8, 8, footer.getWidth(), footer.getHeight(), footer.getU(), footer.getV());
    }
}
