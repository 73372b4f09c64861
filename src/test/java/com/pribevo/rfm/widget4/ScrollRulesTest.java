/*
 * Checks scroll limits and clipping of the scrollable widgets: a vertical panel clamps its amount
 * between zero and the content's end and moves nine pixels per wheel notch, and a horizontal list
 * skips children that lie past its clip. Each anonymous subclass has an empty update, so only the
 * children put in by hand are laid out.
 */
package com.pribevo.rfm.widget4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pribevo.rfm.picture.GuiTextures;
import com.pribevo.rfm.widget.SpriteButton;
import com.pribevo.rfm.widget.SpriteImageWidget;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

class ScrollRulesTest {
    private final Font font = new Font();

    @Test
    void verticalScrollStaysBetweenTopAndContentEnd() {
        var panel = new ScrollableMultiWidget(0, 0, 100, 50, 1f, new ClientLevel(), font, Component.m_237113_("empty")) {
            @Override
            protected void update() {
            }
        };
        // One 10x100 image at the top left is all the content.
        panel.childLayouts.put(new SpriteImageWidget(() -> GuiTextures.widgetGlyph1, 0, 0, 10, 100, () -> true), new Anchors(0, 0));
        // 100 of content plus the 2-pixel border inside a 50-pixel view leaves 52 to scroll.
        panel.setScrollAmount(1000);
        // 100 + 2 - 50 = 52, the clamp for any larger request.
        assertEquals(52, panel.getScrollAmount());
        // A positive wheel delta scrolls up, from 52 to 43.
        panel.m_6050_(10, 10, 1);
        assertEquals(43, panel.getScrollAmount(), "one wheel notch up scrolls 9 pixels");
        // Negative requests clamp to 0.
        panel.setScrollAmount(-5);
        assertEquals(0, panel.getScrollAmount());
    }

    @Test
    void horizontalListDrawsItsChildrenInsideItsClip() {
        var list = new ScrollableList(0, 0, 136, 38, 1f, new ClientLevel(), font, Component.m_237113_("empty")) {
            @Override
            protected void update() {
            }
        };
        // Anchored at 1,1, this child is drawn at x 2, as the first assertion expects.
        list.childLayouts.put(new SpriteButton(() -> GuiTextures.widgetGlyph1, 0, 0, 0, 1f, b -> {
        }), new Anchors(1, 1));
        // The clip ends one pixel inside the right border (x 135): a child past it is not drawn.
        list.childLayouts.put(new SpriteButton(() -> GuiTextures.widgetGlyph1, 0, 0, 0, 1f, b -> {
        }), new Anchors(140, 1));
        GuiGraphics graphics = new GuiGraphics();
        list.m_88315_(graphics, -1, -1, 0);
        assertTrue(graphics.drawn.stream().anyMatch(l -> l.startsWith("image") && l.contains("at 2,1")), graphics.drawn.toString());
        assertFalse(graphics.drawn.stream().anyMatch(l -> l.startsWith("image") && l.contains("at 141,1")), graphics.drawn.toString());
    }
}
