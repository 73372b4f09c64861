/*
 * Gives a widget horizontal scrolling through default methods built on a few abstract getters. The
 * implementer supplies the viewport rectangle, the scroll state and the children extent, and the
 * defaults derive the content size, maximum scroll, thumb length and hit areas from them. A strip
 * getScrollbarThickness pixels tall along the bottom of the viewport holds the thumb, and the rest
 * is content. The m_ handlers move the scroll amount or start a drag, and pass anything they do
 * not use to contentClicked, mouseReleasedInContent and keyPressedInContent. The key handler
 * treats an unchanged value after setScrollAmount as nothing to scroll, so it relies on
 * setScrollAmount clamping.
 */
package com.pribevo.rfm.widget4;

import com.pribevo.rfm.client.ChatColor;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

import org.lwjgl.glfw.GLFW;

public interface HorizontalScrollable extends Renderable, GuiEventListener {

    double getScrollAmount();

    void setScrollAmount(double scrollAmount);

    boolean isDragging();

    void setDragging(boolean dragging);

    Component getMessage();

    boolean isVisible();

    Font getFont();

    int getViewportLeft();

    int getViewportTop();

    int getViewportWidth();

    int getViewportHeight();

    float getScale();

    /**
     * Receives presses over the content area that did not start a scrollbar drag; returning false
     * still lets m_6375_ report true, because the pointer is over the widget.
     */
    boolean contentClicked(double mouseX, double mouseY, int button);

    /**
     * Checks the scrollbar before the content, so button 0 on the strip always starts a drag and
     * never reaches the content; any other button there is swallowed, because the last line
     * returns true whenever the pointer is over either area.
     */
    default boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!isVisible()) {
            return false;
        } else {
            boolean overContent = this.isOverContent(mouseX, mouseY);
            // The strip only counts when there is something to scroll; otherwise a press there
            // matches neither area and returns false.
            boolean overScrollbar = this.isScrollable() && this.isOverScrollbar(mouseX, mouseY);
            if (overScrollbar && button == 0) {
                this.setDragging(true);
                return true;
            } else if (overContent && this.contentClicked(mouseX, mouseY, button)) {
                return true;
            } else {
                return overContent || overScrollbar;
            }
        }
    }

    /**
     * Called for every release, wherever the pointer is, after m_6348_ has dealt with dragging.
     */
    boolean mouseReleasedInContent(double mouseX, double mouseY, int button);

    @Override
    default boolean m_6348_(double mouseX, double mouseY, int button) {
        // Dragging ends only on button 0, the only button that can start it.
        if (button == 0) {
            this.setDragging(false);
        }
        return this.mouseReleasedInContent(mouseX, mouseY, button);
    }

    default boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (!this.isVisible()) {
            return false;
        } else if (this.m_93696_() && this.isDragging()) {
            if (mouseY >= getViewportTop() && mouseY <= getViewportTop() + getViewportHeight()) {
                // Converts pointer travel into scroll distance so the thumb follows the pointer:
                // with width 100 and extent 198, content is 200, getMaxScroll is 100 and
                // getThumbLength is 50, so scale is 100 / 50 = 2 and dragX 3 adds 6. The floor of
                // 1 keeps the scroll from moving slower than the pointer.
                var scale = Math.max(1.0D, (double) getMaxScroll() / (double) (getViewportWidth() - getThumbLength()));
                setScrollAmount(getScrollAmount() + dragX * scale);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    default boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (!this.isVisible()) {
            return false;
        }
        // A positive delta moves toward the start by 9 units per step by default; returns true
        // whenever the widget is visible, even when the clamped amount does not change.
        setScrollAmount(getScrollAmount() - delta * getScrollStep());
        return true;
    }

    boolean keyPressedInContent(int keyCode, int scanCode, int modifiers);

    @Override
    default boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        var leftKey = keyCode == GLFW.GLFW_KEY_LEFT;
        var rightKey = keyCode == GLFW.GLFW_KEY_RIGHT;
        if (leftKey || rightKey) {
            var prevScroll = this.getScrollAmount();
            this.setScrollAmount(this.getScrollAmount() + (leftKey ? -1 : 1) * getScrollStep());
            // At either end the amount does not change, so the key is handed to the content
            // instead of being consumed.
            if (prevScroll != this.getScrollAmount()) {
                return true;
            }
        }
        return keyPressedInContent(keyCode, scanCode, modifiers);
    }

    @Override
    void m_93692_(boolean focused);

    boolean m_93696_();

    default void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float frameTime) {
        RenderSystem.enableDepthTest();
        // The rectangle given to m_280588_ is the viewport inset by one pixel and stops above the
        // scrollbar strip; the m_280618_ call below ends it before the thumb is drawn.
        graphics.m_280588_(getViewportLeft() + 1, getViewportTop() + 1, getViewportLeft() + getViewportWidth() - 1, getViewportTop() + getViewportHeight() - getScrollbarThickness() - 1);

        graphics.m_280168_().m_85836_();
        // Shifts content left by the scroll amount plus a one-pixel border, only between m_85836_
        // and m_85849_, so renderContent needs no scroll arithmetic of its own.
        graphics.m_280168_().m_85837_(1 - getScrollAmount(), 1, 1);
        renderContent(graphics, mouseX, mouseY, frameTime);
        graphics.m_280168_().m_85849_();

        graphics.m_280618_();

        if (isScrollable()) {
            this.drawThumb(graphics);
        }
    }

    /**
     * Moves the origin to the viewport middle, 5 pixels above centre, scales it by getScale, and
     * m_280653_ then draws the message at that origin in ChatColor.LIGHT_GRAY.
     */
    default void drawMessage(GuiGraphics graphics) {
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(getViewportLeft() + getViewportWidth() / 2, getViewportTop() + getViewportHeight() / 2 - 5, 0);
        graphics.m_280168_().m_85841_(getScale(), getScale(), 1);
        graphics.m_280653_(getFont(), getMessage(), 0, 0, ChatColor.LIGHT_GRAY.toArgb());
        graphics.m_280168_().m_85849_();
    }

    default int getMaxScroll() {
        // Zero when the content fits, so the scroll range is always 0 to getMaxScroll.
        return Math.max(0, getContentSize() - getViewportWidth());
    }

    default int getContentSize() {
        // One pixel of border on each side, matching the one-pixel inset m_87963_ leaves around
        // the content.
        var border = 2;
        return getChildrenExtent() + border;
    }

    default boolean isScrollable() {
        return getContentSize() > getViewportWidth();
    }

    default int getThumbLength() {
        // The thumb length is the viewport width squared over the content size: width 100 and
        // content 400 give 25. When the content fits, the ratio is at least 1 and the clamp caps
        // the thumb at the full width; the lower bound of 1 keeps it drawable for very long
        // content.
        var r = (float) getViewportWidth() / (float) getContentSize();
        return Mth.m_14045_((int) (getViewportWidth() * r), 1, getViewportWidth());
    }

    default double getScrollStep() {
        return 9.0D;
    }

    default int getScrollbarThickness() {
        return 4;
    }

    default void drawTrack(GuiGraphics graphics, int x, int y, int w, int h) {
        // An outer rectangle whose colour depends on m_93696_, then a DARKER_GRAY one inset by one
        // pixel, leaving a one-pixel frame.
        graphics.m_280509_(x, y, x + w, y + h, this.m_93696_() ? ChatColor.LIGHTER_GRAY.toArgb() : ChatColor.LIGHT_GRAY.toArgb());
        graphics.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, ChatColor.DARKER_GRAY.toArgb());
    }

    default void drawThumb(GuiGraphics graphics) {
        var bottom = getViewportTop() + getViewportHeight();
        // Maps the scroll range onto the track length left over after the thumb. In m_87963_ this
        // runs only when isScrollable holds, so getMaxScroll is positive and the division is
        // defined; the max keeps the thumb from starting left of the viewport.
        var thumbStart = (int) Math.max(getViewportLeft(), this.getScrollAmount() / this.getMaxScroll() * (getViewportWidth() - getThumbLength()) + getViewportLeft());
        var thumbEnd = thumbStart + this.getThumbLength();
        graphics.m_280509_(thumbStart, bottom - getScrollbarThickness(), thumbEnd, bottom, -8355712);
        // The second rectangle is one pixel shorter on the right and bottom, so the first one
        // shows as an edge there.
        graphics.m_280509_(thumbStart, bottom - getScrollbarThickness(), thumbEnd - 1, bottom - 1, -4144960);
    }

    default boolean isOverContent(double mouseX, double mouseY) {
        // Half-open ranges that leave out the bottom strip, so a point is never over both the
        // content and the scrollbar.
        return mouseY >= this.getViewportTop() && mouseY < this.getViewportTop() + this.getViewportHeight() - getScrollbarThickness()
                && mouseX >= this.getViewportLeft() && mouseX < this.getViewportLeft() + this.getViewportWidth();
    }

    default boolean isOverScrollbar(double mouseX, double mouseY) {
        var bottom = this.getViewportTop() + this.getViewportHeight();
        return mouseY >= bottom - this.getScrollbarThickness() && mouseY < bottom && mouseX >= this.getViewportLeft() && mouseX < this.getViewportLeft() + this.getViewportWidth();
    }

    /**
     * Draws with the scroll offset and border already applied by m_87963_.
     */
    void renderContent(GuiGraphics graphics, int mouseX, int mouseY, float frameTime);

    /**
     * Width the content needs, before getContentSize adds the two-pixel border.
     */
    int getChildrenExtent();
}
