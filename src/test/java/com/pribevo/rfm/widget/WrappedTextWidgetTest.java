/*
 * Checks three text widgets: a wrapped text centred at scale 2 maps the pointer back to an
 * unscaled line position when it looks up the style under it, a factory button told to hide its
 * background draws only its text, and a hold button fires only after a full hold released on it. A
 * Font subclass records each x passed to its splitter's style lookup so the mapping can be read
 * off.
 */
package com.pribevo.rfm.widget;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pribevo.rfm.screen.WidgetFactory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.StringSplitter;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.Display.TextDisplay.Align;

import org.junit.jupiter.api.Test;

class WrappedTextWidgetTest {
    @Test
    void hoverOverACentredScaledLineLooksUpTheCharacterUnderThePointer() {
        List<Integer> looked = new ArrayList<>();
        Font font = new Font() {
            final StringSplitter splitter = new StringSplitter(this) {
                @Override
                public Style m_92338_(FormattedCharSequence line, int x) {
                    looked.add(x);
                    return null;
                }
            };

            @Override
            public StringSplitter m_92865_() {
                return splitter;
            }
        };
        // "ab" is 12 units wide, drawn at scale 2 centred in 100: from x 38 to 62 on screen.
        var text = new WrappedTextWidget(font, () -> Component.m_237113_("ab"), 0, 0, 100, 0, Align.CENTER, 2f, -1, t -> false);
        var graphics = new GuiGraphics();
        // Pointer 50 is (50 - 38) / 2 = 6 line units in and pointer 60 is (60 - 38) / 2 = 11, the
        // two values expected below.
        for (int mouseX : new int[]{50, 60}) {
            text.m_88315_(graphics, mouseX, 10, 0);
            text.renderHoverText(graphics, mouseX, 10);
        }
        assertEquals(List.of(6, 11), looked);
    }

    @Test
    void aFactoryButtonAskedToHideItsBackgroundDrawsOnlyItsText() {
        // The true before the handler is the flag that asks the button to hide its background.
        var button = new WidgetFactory(new Font(), 0, 0).createButton(() -> Component.m_237113_("Bob"), 100, 14, 0, 0, 1f, -1, true, b -> {
        });
        var graphics = new GuiGraphics();
        button.m_88315_(graphics, -1, -1, 0);
        // No sliced draw means no background was drawn.
        assertTrue(graphics.drawn.stream().noneMatch(l -> l.contains("sliced")), graphics.drawn.toString());
        assertTrue(graphics.drawn.stream().anyMatch(l -> l.startsWith("text \"Bob\"")), graphics.drawn.toString());
    }

    @Test
    void aHoldLetGoOutsideDoesNotFireOnTheNextShortClick() {
        int[] fired = {0};
        // 5 is the hold length in ticks: below, five ticks pressed and a release on the button
        // fire once.
        var hold = new HoldTextWidget(new Font(), () -> Component.m_237113_("Delete"), 0, 0, 40, 14, Align.CENTER, 1f, -1, 5, b -> fired[0]++)
                .withActive(() -> true);
        // First hold: twenty ticks pressed, then let go at 100,100, outside the 40x14 button,
        // which cancels it.
        hold.m_6375_(5, 5, 0);
        for (int i = 0; i < 20; i++) hold.tick();
        hold.m_6348_(100, 100, 0);
        hold.tick();
        hold.tick();
        // A press held one tick and released inside must not fire off whatever the cancelled hold
        // left behind.
        hold.m_6375_(5, 5, 0);
        hold.tick();
        hold.m_6348_(5, 5, 0);
        assertEquals(0, fired[0], "the short click follows a cancelled hold");

        hold.m_6375_(5, 5, 0);
        for (int i = 0; i < 5; i++) hold.tick();
        hold.m_6348_(5, 5, 0);
        assertEquals(1, fired[0], "a full hold released on the button fires");
    }
}
