/*
 * Shows a fixed sprite, widgetGlyph1, at x and y added unscaled to the canvas origin and at the
 * canvas scale, and hands the given content to m_257544_ after wrapping it with Tooltip.m_257550_.
 */
package com.pribevo.rfm.tooltip;

import com.pribevo.rfm.widget.SpriteImageWidget;
import com.pribevo.rfm.screen.WidgetFactory;
import com.pribevo.rfm.picture.GuiTextures;

import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class TooltipWidget extends SpriteImageWidget {
    public TooltipWidget(WidgetFactory canvas, int x, int y, Component content) {
        super(() -> GuiTextures.widgetGlyph1, canvas.getLeft() + x, canvas.getTop() + y, canvas.getScale(), () -> true);
        m_257544_(Tooltip.m_257550_(content));
    }
}
