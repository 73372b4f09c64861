/*
 * Gives the widget4 scrollbar the same press-to-grab and drag-to-scroll handling as the
 * canvas-based slider, but takes raw screen coordinates, a scale and a font directly. Drag events
 * while the pointer is above or below the widget's vertical span change nothing, yet they are
 * still consumed.
 */
package com.pribevo.rfm.widget2;

import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;

import net.minecraft.client.gui.Font;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public abstract class ScrollBar extends com.pribevo.rfm.widget4.ScrollBar {

    protected boolean draggingContent = false;

    public ScrollBar(int x, int y, int width, int height, float scale, Level level, Font font) {
        super(x, y, width, height, scale, level, font, Translator.translate(MessageType.GUI, "element.panel.empty"));
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (f_93624_) {
            boolean overContent = isOverContent(mouseX, mouseY);
            // Scrollbar hits take priority over content. A press on content goes to contentClicked
            // first, and only an unconsumed left press starts a content drag.
            boolean overScrollbar = isScrollable() && isOverScrollbar(mouseX, mouseY);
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
                if (mouseY < m_252907_()) {
                } else if (mouseY > this.m_252907_() + this.f_93619_) {
                } else {
                    // scale the drag distance from the scroll bar track to the content
                    double dragScale = Math.max(1.0, (double) getMaxScroll() / (getViewportHeight() - getThumbLength()));
                    // Here bar drags subtract the scaled dragY and content drags add it. With
                    // getMaxScroll 300, a viewport of 120 and a thumb of 20, dragScale is 3, so a
                    // 10-unit bar drag lowers the scroll amount by 30.
                    setScrollAmount(scrollAmount - (dragY) * dragScale);
                }
                return true;
            } else {
                if (this.draggingContent) {
                    if (mouseY < m_252907_()) {
                    } else if (mouseY > this.m_252907_() + this.f_93619_) {
                    } else {
                        // A 10-unit content drag raises the scroll amount by 10.
                        setScrollAmount(scrollAmount + dragY);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Only a left release ends a content drag; the parent then handles the release.
        if (button == 0) this.draggingContent = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public int getContentSize() {
        // Adds five units of padding after the furthest child.
        return getChildrenExtent() + 5;
    }
}
