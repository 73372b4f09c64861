/*
 * Makes a MultiWidget scroll vertically by implementing VerticalScrollable, using its own bounds
 * as the viewport. The interface's press, release, drag and wheel handlers run in front of
 * MultiWidget's, which they reach through contentClicked, mouseReleasedInContent and the explicit
 * super call in the wheel handler. Key presses stay with MultiWidget's m_7933_, because an
 * inherited class method takes precedence over an interface default. Children are drawn by
 * renderChildren, shifted up by the scroll amount, so renderContent stays empty. Across a rebuild
 * the scroll amount is carried over, so update does not make the view jump.
 */
package com.pribevo.rfm.widget4;

import com.pribevo.rfm.screen.WidgetFactory;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public abstract class ScrollableMultiWidget extends MultiWidget implements VerticalScrollable {
    /**
     * Read through getScale, which drawMessage uses to size the message shown when there are no
     * children.
     */
    protected float scale;
    protected final Font font;

    public ScrollableMultiWidget(int x, int y, int w, int h, float scale,
                                 Level level,
                                 Font font,
                                 Component message) {
        super(x, y, w, h, level);
        this.scale = scale;
        this.font = font;
        this.message = message;
    }

    /**
     * Stored raw; getScrollAmount clamps on every read, so a value written by
     * setScrollAmountUnclamped may be outside the range.
     */
    protected double scrollAmount;
    protected boolean dragging;

    public void setBoundsAndScale(int x, int y, int w, int h, float scale) {
        // Goes through setBounds, so the update stamp is reset as well.
        super.setBounds(x, y, w, h);
        this.scale = scale;
    }

    public void setBoundsRelativeTo(WidgetFactory widgetFactory, int dx, int dy, int w, int h, float scale) {
        // Bounds are taken relative to the factory's left and top: getLeft 100 and dx 8 place the
        // widget at x 108.
        setBoundsAndScale(widgetFactory.getLeft() + dx, widgetFactory.getTop() + dy, w, h, scale);
    }

    //<editor-fold desc="VERTICAL_SCROLLABLE_INTERFACE">
    protected boolean drawBackground = false;
    /**
     * Drawn by drawMessage when childLayouts is empty.
     */
    protected final Component message;

    @Override
    public double getScrollAmount() {
        // Clamping on read keeps callers within 0 to getMaxScroll even after the children shrink.
        return Mth.m_14008_(scrollAmount, 0, this.getMaxScroll());
    }

    @Override
    public void setScrollAmount(double scrollAmount) {
        this.scrollAmount = Mth.m_14008_(scrollAmount, 0, this.getMaxScroll());
    }

    public void setScrollAmountUnclamped(double scrollAmount) {
        // Skips the clamp; updateIfNeeded uses it to restore the offset after a rebuild, and
        // getScrollAmount clamps the value when it is read.
        this.scrollAmount = scrollAmount;
    }

    @Override
    public boolean isDragging() {
        return dragging;
    }

    @Override
    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    @Override
    public Component getMessage() {
        return message;
    }

    @Override
    public boolean isVisible() {
        return this.f_93624_;
    }

    @Override
    public Font getFont() {
        return font;
    }

    @Override
    public int getViewportLeft() {
        return m_252754_();
    }

    @Override
    public int getViewportTop() {
        return m_252907_();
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
        // Passes presses over the content to MultiWidget's handler, which sends them to the
        // children under the pointer.
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Declared explicitly because both MultiWidget and VerticalScrollable supply this method;
        // the interface version checks the scrollbar first.
        return VerticalScrollable.super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseReleasedInContent(double mouseX, double mouseY, int button) {
        // Reaches MultiWidget's release handler, which forwards the release to children under the
        // pointer.
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return VerticalScrollable.super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Drags move only the scroll amount; the interface handler does not forward them to
        // children.
        return VerticalScrollable.super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_5953_(double x, double y) {
        // A plain bounds check: unlike MultiWidget's, empty space between children still counts as
        // over this widget.
        return this.f_93623_ &&
                this.f_93624_ &&
                x >= this.m_252754_() &&
                y >= this.m_252907_() &&
                x < this.m_252754_() + this.m_5711_() &&
                y < this.m_252907_() + this.m_93694_();
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Children under the pointer get the wheel first and their result is ignored; the widget
        // then scrolls as well.
        super.m_6050_(mouseX, mouseY, delta);
        return VerticalScrollable.super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean keyPressedInContent(int keyCode, int scanCode, int modifiers) {
        // Reaches MultiWidget's handler, so keys go only to children whose m_93696_ is true.
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    protected void updateIfNeeded() {
        if (needsUpdate()) {
            var prevScroll = this.getScrollAmount();
            update();
            // The clamped offset is read before update and written back unclamped afterwards, so
            // the view stays where it was while the children are rebuilt.
            setScrollAmountUnclamped(prevScroll);
            lastUpdateMillis = System.currentTimeMillis();
        }
    }

    @Override
    public void m_87963_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float frameTime) {
        RenderSystem.enableDepthTest();
        if (this.drawBackground) drawTrack(graphics, m_252754_(), m_252907_(), m_5711_(), m_93694_());
        // The rectangle given to m_280588_ leaves a one-pixel border and leaves out the scrollbar
        // strip on the right.
        graphics.m_280588_(m_252754_() + 1, m_252907_() + 1, m_252754_() + m_5711_() - getScrollbarThickness() - 1, m_252907_() + m_93694_() - 1);
        // With no children, the message is shown instead.
        if (childLayouts.isEmpty()) drawMessage(graphics);
        else
            renderChildren(graphics, mouseX, mouseY, frameTime, 1, getChildOffset());
        graphics.m_280618_();

        if (isScrollable()) {
            this.drawThumb(graphics);
        }
        // Called after m_280618_ with the same offsets, so the overlay is not held to that
        // rectangle.
        renderOverlay(graphics, mouseX, mouseY, frameTime, 1, getChildOffset());
    }

    protected int getChildOffset() {
        // The cast truncates toward zero: a scroll of 20.7 gives (int) -19.7 = -19, so children
        // move in whole pixels.
        return (int) (1 - getScrollAmount());
    }

    @Override
    public void drawTrack(GuiGraphics graphics, int x, int y, int w, int h) {
        VerticalScrollable.super.drawTrack(graphics, x, y, w, h);
    }

    @Override
    public int getChildrenExtent() {
        // Starts at 2 so an empty widget still has an extent. For example, children at offsetY 0
        // and 30, each 20 high, give 50, a content size of 52 and, in a 40-high viewport, a
        // maximum scroll of 12.
        int extent = 2;
        for (var child : childLayouts.keySet()) {
            extent = Math.max(extent, childLayouts.get(child).offsetY() + child.m_93694_());
        }
        return extent;
    }

    /**
     * Empty because this class's m_87963_ draws the children through renderChildren and never
     * calls renderContent.
     */
    @Override
    public void renderContent(GuiGraphics graphics, int mouseX, int mouseY, float frameTime) {
    }
    //</editor-fold>
}
