/*
 * Scrollable panel holding a single wrapped text built from a supplier and rebuilt whenever
 * needsUpdate allows. The visible flag only turns scrolling off. The overlay draws the text's
 * hover text while the pointer is over the panel.
 */
package com.pribevo.rfm.widget2;

import com.pribevo.rfm.widget.WrappedTextWidget;
import com.pribevo.rfm.widget4.Anchors;
import com.pribevo.rfm.screen.WidgetFactory;

import java.util.HashMap;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Display;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class TextPanel extends AbstractSlider {

    private final Supplier<Component> textSupplier;
    private final WidgetFactory canvas;
    private final Display.TextDisplay.Align align;
    private final float textScale;
    private final int color;
    private final Function<Long, Boolean> tickCondition;
    private boolean visible = true;

    public TextPanel(WidgetFactory canvas, int x, int y, int width, int height, Display.TextDisplay.Align align, float textScale, int color, Level level, Supplier<Component> textSupplier, Function<Long, Boolean> tickCondition) {
        // textScale is also passed on as the slider scale, so it multiplies the canvas scale for
        // the panel as well as sizing the text.
        super(canvas, x, y, width, height, textScale, level);
        this.canvas = canvas;
        this.align = align;
        this.textScale = textScale;
        this.color = color;
        this.textSupplier = textSupplier;
        this.tickCondition = tickCondition;
    }

    public TextPanel setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    @Override
    protected boolean needsUpdate() {
        // A negative lastUpdateMillis means nothing has been built yet, so the first pass always
        // rebuilds. After that, tickCondition decides from the last update time.
        return this.lastUpdateMillis < 0 || tickCondition.apply(this.lastUpdateMillis);
    }

    @Override
    public void update() {
        childLayouts = new HashMap<>();
        // The text is 3 units narrower than the panel width f_93618_ and gets a height of 0. The
        // fresh map discards the previous text.
        WrappedTextWidget text = canvas.relative().createWrappedText(textSupplier, 0, 0, f_93618_ - 3, 0, align, textScale, color, (b) -> false);
        childLayouts.put(text, Anchors.of(text));
    }

    @Override
    public boolean isScrollable() {
        // When hidden, the panel reports itself unscrollable, so the inherited press handling
        // never grabs its scrollbar.
        return visible ? super.isScrollable() : false;
    }

    @Override
    protected void renderOverlay(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick, int contentX, int contentY) {
        if (!this.m_5953_(mouseX, mouseY)) {
            return;
        }
        for(AbstractWidget widget : childLayouts.keySet()) {
            if (widget instanceof WrappedTextWidget text) {
                // Moves the text to the panel origin plus its anchor offset plus the scroll offset
                // passed in as contentX and contentY, so its hover area matches where the scrolled
                // text appears.
                text.m_252865_(m_252754_() + childLayouts.get(widget).offsetX() + contentX);
                text.m_253211_(m_252907_() + childLayouts.get(widget).offsetY() + contentY);
                text.renderHoverText(guiGraphics, mouseX, mouseY);
            }
        }
    }
}
