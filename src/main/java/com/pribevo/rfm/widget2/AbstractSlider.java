/*
 * Adds press-and-drag scrolling to a scrollable multi-widget placed on a canvas. A left press on
 * the scrollbar sets the parent's dragging flag, and a left press on content that contentClicked
 * does not take sets draggingContent. Later drag events turn pointer movement into setScrollAmount
 * calls for whichever mode is active.
 */
package com.pribevo.rfm.widget2;

import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.screen.WidgetFactory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public abstract class AbstractSlider extends com.pribevo.rfm.widget4.ScrollableMultiWidget {

    protected boolean draggingContent = false;

    /**
     * Position is the canvas origin plus unscaled x and y. The widget scale is the canvas scale
     * times the given scale, so a scale of 1 keeps the canvas scale.
     */
    public AbstractSlider(WidgetFactory canvas, int x, int y, int width, int height, float scale, Level level, Component message) {
        super(canvas.getLeft() + x, canvas.getTop() + y, width, height, canvas.getScale() * scale, level, canvas.getFont(), message);
    }

    public AbstractSlider(WidgetFactory canvas, int x, int y, int width, int height, float scale, Level level) {
        this(canvas, x, y, width, height, scale, level, Translator.translate(MessageType.GUI, "element.panel.empty"));
    }

    public AbstractSlider setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
        return this;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (f_93624_) {
            boolean overContent = isOverContent(mouseX, mouseY);
            boolean overScrollbar = isScrollable() && isOverScrollbar(mouseX, mouseY);
            // The scrollbar is tested first, so a left press where it overlaps content grabs the
            // bar. Presses of other buttons on either area are consumed without any action.
            if (overScrollbar && button == 0) {
                setDragging(true);
                return true;
            } else {
                if (overContent) {
                    if (contentClicked(mouseX, mouseY, button)) {
                        return true;
                    }
                    if (button == 0) {
                        this.draggingContent = true;
                        return true;
                    }
                }
                return overContent || overScrollbar;
            }
        }
        return false;
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (f_93624_ && this.m_93696_()) {
            if (dragging) {
                // scale the drag distance from the scroll bar track to the content
                double dragScale = Math.max(1.0, (double) getMaxScroll() / (getViewportHeight() - getThumbLength()));
                // With getMaxScroll 200, a viewport of 100 and a thumb of 20, dragScale is 200/80
                // = 2.5, so a 10-unit thumb drag scrolls 25. Content shorter than the track clamps
                // the factor to 1.
                setScrollAmount(scrollAmount + dragY * dragScale);
                return true;
            } else {
                if (this.draggingContent) {
                    // Content drag subtracts dragY, so the content follows the pointer: moving
                    // down by 10 lowers the scroll amount by 10.
                    setScrollAmount(scrollAmount - dragY);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (button == 0) this.draggingContent = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public int getContentSize() {
        // Adds five units of padding after the furthest child.
        return getChildrenExtent() + 5;
    }
}
