/*
 * Builds a contact row at scale 2 with a text and an icon, checks where each is drawn relative to
 * the row, and checks that a press reaches its handler only while the row is clickable.
 */
package com.pribevo.rfm.widget;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pribevo.rfm.picture.GuiTextures;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Display;

import org.junit.jupiter.api.Test;

class ContactRowTest {
    @Test
    void elementsFollowTheRowAtItsScaleAndTheRowPressesUnlessMadeUnclickable() {
        int[] presses = {0};
        // The row sits at 10,20 with size 100x30, and every element offset and size below is
        // doubled by scale 2.
        ContactRow row = new ContactRow.ActionButton(b -> presses[0]++).bounds(10, 20, 100, 30).scale(2f)
                .addText(() -> Component.m_237113_("Ann"), 80, Display.TextDisplay.Align.LEFT, 5, 3, 1f, -1, () -> true)
                .icon(GuiTextures.widgetGlyph1, 2, 2, 1f, () -> true)
                .build();
        GuiGraphics graphics = new GuiGraphics();
        // The pointer at -1,-1 is kept off the row.
        row.m_88315_(graphics, -1, -1, 0);
        // Text at (5, 3) * 2 inside the row, then the text widget's own 2-unit padding at scale 2.
        assertTrue(graphics.drawn.stream().anyMatch(l -> l.startsWith("text \"Ann\"") && l.contains("at 24,30")), graphics.drawn.toString());
        // The icon at 2,2 lands at 10 + 4 = 14 and 20 + 4 = 24, and its 8x8 glyph is drawn 16x16.
        assertTrue(graphics.drawn.stream().anyMatch(l -> l.contains("[110,40 8x8]") && l.contains("at 14,24 size 16x16")), graphics.drawn.toString());

        // 50,30 is inside the row, so this press counts; the same press after the clickable
        // supplier turns false does not.
        row.m_6375_(50, 30, 0);
        row.setClickableSupplier(() -> false);
        row.m_6375_(50, 30, 0);
        assertEquals(1, presses[0]);
    }
}
