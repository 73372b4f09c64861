/*
 * Scroll container whose scroll amount is measured from the end of the content: children are
 * offset by 1 - maxScroll + scrollAmount, and the thumb sits at the top when the amount equals the
 * maximum. updateIfNeeded rebuilds the content through update and then restores the position
 * relative to the end. Wheel and drag input change the amount, and drawThumb maps it back to a
 * thumb position.
 */
package com.pribevo.rfm.widget4;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public abstract class ScrollBar extends ScrollableMultiWidget {
    protected boolean initialized = false;

    public ScrollBar(int x, int y, int width, int height, float scale, Level level, Font font, Component name) {
        super(x, y, width, height, scale, level, font, name);
    }

    @Override
    protected void updateIfNeeded() {
        if (needsUpdate()) {
            // Distance from the end before rebuilding: a max of 100 and an amount of 60 give 40,
            // so if the max becomes 150 the amount is restored to 110. An amount of 2 or less
            // counts as the top and is reset to 0.
            double sc = this.getMaxScroll() - this.getScrollAmount();
            boolean atTop = this.getScrollAmount() <= 2.0;
            update();
            // The first rebuild leaves the amount as it is.
            if (!this.initialized) {
                this.initialized = true;
            } else {
                // Keep the same distance from the end of the content after rebuilding
                setScrollAmountUnclamped(atTop ? 0 : getMaxScroll() - sc);
            }
            this.lastUpdateMillis = System.currentTimeMillis();
        }
    }

    @Override
    protected int getChildOffset() {
        // Example: max 100 and amount 100 give an offset of 1; amount 0 gives -99.
        return 1 - this.getMaxScroll() + (int) this.getScrollAmount();
    }

    @Override
    public void drawThumb(GuiGraphics guiGraphics) {
        int left = this.m_252754_() + this.f_93618_;
        // The mapping is inverted and clamped to the widget's top: an amount equal to the max puts
        // the thumb at the top, and an amount of 0 puts it one thumb length above the bottom.
        int top = (int) Math.max(this.m_252907_(), (this.getMaxScroll() - this.getScrollAmount())
                / this.getMaxScroll() * (this.f_93619_ - this.getThumbLength()) + this.m_252907_());
        int bottom = top + this.getThumbLength();
        // Two layered fills: the second is one pixel shorter on the right and bottom, so the first
        // shows as an edge.
        guiGraphics.m_280509_(left - this.getScrollbarThickness(), top, left, bottom, -8355712);
        guiGraphics.m_280509_(left - this.getScrollbarThickness(), top, left - 1, bottom - 1, -4144960);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (!this.isVisible() || !m_93696_() || !isDragging()) {
            return false;
        }
        if (mouseY >= this.getViewportTop() && mouseY <= this.getViewportTop() + this.getViewportHeight()) {
            // Scales pixel drags to scroll units and never goes below 1: max 300, viewport 100 and
            // thumb 40 give 300/60 = 5, so a drag of 2 moves the amount by 10. The subtraction
            // matches the inverted thumb.
            double dragScale = Math.max(1.0, this.getMaxScroll() / (double) (this.getViewportHeight() - this.getThumbLength()));
            setScrollAmount(this.getScrollAmount() - dragY * dragScale);
        }
        // The drag is consumed even when the pointer is outside the viewport, as long as dragging
        // is active.
        return true;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double f) {
        if (!this.f_93624_) {
            return false;
        }
        for (AbstractWidget entry : childLayouts.keySet()) {
            if (entry.m_5953_(mouseX, mouseY)) {
                // Children under the pointer get the wheel event, but their result is ignored and
                // the list scrolls anyway.
                entry.m_6050_(mouseX, mouseY, f);
            }
        }
        this.setScrollAmount(this.getScrollAmount() + f * this.getScrollStep());
        return true;
    }
}
