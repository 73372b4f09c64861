/*
 * Horizontally scrolling container built on MultiWidget. It stores the scroll offset, drag flag,
 * scale, font and label that HorizontalScrollable reads through its getters, and it lays children
 * out in a row shifted left by the scroll amount. The standard mouse handlers go to
 * HorizontalScrollable's defaults, while the InContent methods reach MultiWidget's own handlers.
 * Rendering clips content to the area above the scrollbar, draws the children (or a message when
 * there are none), and then draws the thumb outside the clip.
 */
package com.pribevo.rfm.widget4;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public abstract class ScrollableList extends MultiWidget implements HorizontalScrollable {
    protected float scale;
    protected final Font font;
    protected final Component label;
    /**
     * Kept between 0 and getMaxScroll by setScrollAmount.
     */
    protected double scrollOffset;
    protected boolean dragging;

    public ScrollableList(int x, int y, int width, int height, float scale, Level level, Font font, Component name) {
        super(x, y, width, height, level);
        this.scale = scale;
        this.font = font;
        this.label = name;
    }

    /**
     * Updates position, size and scale together; otherwise the scale keeps its constructor value.
     */
    public void setBoundsAndScale(int x, int y, int w, int h, float scale) {
        super.setBounds(x, y, w, h);
        this.scale = scale;
    }

    @Override
    public double getScrollAmount() {
        return this.scrollOffset;
    }

    @Override
    public void setScrollAmount(double value) {
        // Example: with a max of 80, 95 clamps to 80 and -5 clamps to 0.
        this.scrollOffset = Mth.m_14008_(value, 0.0, this.getMaxScroll());
    }

    @Override
    public boolean isDragging() {
        return this.dragging;
    }

    @Override
    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    @Override
    public Component getMessage() {
        return this.label;
    }

    @Override
    public boolean isVisible() {
        return this.f_93624_;
    }

    @Override
    public Font getFont() {
        return this.font;
    }

    @Override
    public int getViewportLeft() {
        return this.m_252754_();
    }

    @Override
    public int getViewportTop() {
        return this.m_252907_();
    }

    @Override
    public int getViewportWidth() {
        return this.m_5711_();
    }

    @Override
    public int getViewportHeight() {
        return this.m_93694_();
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public boolean contentClicked(double mouseX, double mouseY, int button) {
        // Calls MultiWidget's handler directly, bypassing this class's override, which hands the
        // event to HorizontalScrollable.
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int i) {
        // Clicks on the widget use the interface default instead of MultiWidget's version.
        return HorizontalScrollable.super.m_6375_(mouseX, mouseY, i);
    }

    @Override
    public boolean mouseReleasedInContent(double mouseX, double mouseY, int button) {
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int i) {
        return HorizontalScrollable.super.m_6348_(mouseX, mouseY, i);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return HorizontalScrollable.super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        // Requires f_93623_ and f_93624_; the bounds include the left and top edges and exclude
        // the right and bottom edges.
        return this.f_93623_ && this.f_93624_
                && mouseX >= this.m_252754_()
                && mouseY >= this.m_252907_()
                && mouseX < this.m_252754_() + this.m_5711_()
                && mouseY < this.m_252907_() + this.m_93694_();
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double d) {
        // Children get the wheel event first through MultiWidget, and the list scrolls only if
        // they don't consume it.
        if (super.m_6050_(mouseX, mouseY, d)) {
            return true;
        }
        return HorizontalScrollable.super.m_6050_(mouseX, mouseY, d);
    }

    @Override
    public boolean keyPressedInContent(int i, int j, int k) {
        return super.m_7933_(i, j, k);
    }

    @Override
    public void m_87963_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        RenderSystem.enableDepthTest();
        // Clips content one pixel inside the border and stops a scrollbar thickness short of the
        // bottom, so content never covers the scrollbar. The clip is removed before the thumb is
        // drawn.
        guiGraphics.m_280588_(this.m_252754_() + 1, this.getViewportTop() + 1, this.m_252754_() + this.m_5711_() - 1,
                this.m_252907_() + this.m_93694_() - getScrollbarThickness() - 1);
        renderContent(guiGraphics, mouseX, mouseY, partialTicks);
        guiGraphics.m_280618_();

        // The thumb is drawn only when the list can scroll, and only after the clip is released so
        // it isn't cut off.
        if (this.isScrollable()) {
            drawThumb(guiGraphics);
        }
    }

    @Override
    public void drawTrack(GuiGraphics guiGraphics, int x, int y, int width, int height) {
        HorizontalScrollable.super.drawTrack(guiGraphics, x, y, width, height);
    }

    @Override
    public int getChildrenExtent() {
        // Starts at 2, so an empty list still reports a small positive extent; children at offset
        // 0 with width 50 and at offset 60 with width 30 give 90.
        int width = 2;
        for (AbstractWidget entry : childLayouts.keySet()) {
            width = Math.max(width, childLayouts.get(entry).offsetX() + entry.m_5711_());
        }
        return width;
    }

    @Override
    public void renderContent(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // With no children, the label message is drawn instead and no layout runs.
        if (childLayouts.isEmpty()) {
            drawMessage(guiGraphics);
            return;
        }
        for (AbstractWidget widget : childLayouts.keySet()) {
            // Horizontal position follows the scroll amount and is truncated to int: x 10, offset
            // 60 and scroll 25.5 give (int) 45.5 = 45. The extra 1 lines offset 0 up with the
            // clip's one-pixel inset. The vertical position ignores scrolling.
            widget.m_252865_((int) (this.m_252754_() + childLayouts.get(widget).offsetX() + 1 - this.getScrollAmount()));
            widget.m_253211_(this.m_252907_() + childLayouts.get(widget).offsetY());
            widget.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        }
    }
}
