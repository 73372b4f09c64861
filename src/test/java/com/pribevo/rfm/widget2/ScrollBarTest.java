/*
 * Checks that dragging inside a ScrollBar's content moves the scroll by the drag distance while
 * the button is held and stops once it is released. The anonymous subclass lays out one 200-tall
 * image in a 50-tall view.
 */
package com.pribevo.rfm.widget2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.pribevo.rfm.picture.GuiTextures;
import com.pribevo.rfm.widget.SpriteImageWidget;
import com.pribevo.rfm.widget4.Anchors;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;

import org.junit.jupiter.api.Test;

class ScrollBarTest {
    @Test
    void contentDragScrollsUntilTheButtonIsReleased() {
        var tall = new SpriteImageWidget(() -> GuiTextures.widgetGlyph1, 0, 0, 10, 200, () -> true);
        var panel = new ScrollBar(0, 0, 100, 50, 1f, new ClientLevel(), new Font()) {
            @Override
            protected boolean needsUpdate() {
                // update runs only while lastUpdateMillis is negative.
                return lastUpdateMillis < 0;
            }

            @Override
            protected void update() {
                childLayouts.put(tall, Anchors.origin());
            }
        };
        // Drawing once lets the panel run update and hold the image before focus and scroll are
        // set.
        panel.m_88315_(new GuiGraphics(), -1, -1, 0);
        panel.m_93692_(true);
        panel.setScrollAmount(100);

        panel.m_6375_(20, 20, 0);
        // The last argument is the vertical drag of 5, which takes the amount from 100 to 105.
        panel.m_7979_(20, 25, 0, 0, 5);
        assertEquals(105, panel.getScrollAmount(), "dragging the content moves it with the pointer");

        // Release at the same point ends the drag, so the next drag of 5 changes nothing.
        panel.m_6348_(20, 25, 0);
        panel.m_7979_(20, 30, 0, 0, 5);
        assertEquals(105, panel.getScrollAmount(), "after the release a drag no longer moves the content");
    }
}
