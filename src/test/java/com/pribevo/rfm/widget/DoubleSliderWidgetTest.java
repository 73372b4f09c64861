/*
 * Draws and clicks a 0 to 1 slider while the default locale writes decimals with a comma, checking
 * the handle's place and that a click sets exactly 0.3. The old default locale is restored
 * afterwards.
 */
package com.pribevo.rfm.widget;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

class DoubleSliderWidgetTest {
    @Test
    void aCommaDecimalLocaleStillDrawsAndSetsFractionalValues() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            List<Double> set = new ArrayList<>();
            var slider = new DoubleSliderWidget(0, 0, 108, 20, () -> 0.5, 0, 1,
                    () -> Component.m_237113_("volume"), Component.m_237113_("tip"), set::add);
            var graphics = new GuiGraphics();
            slider.m_88315_(graphics, -1, -1, 0);
            // Progress 0.5 puts the 8-wide handle 50 pixels into the 108-wide track.
            assertEquals(1, graphics.drawn.stream().filter(l -> l.contains("at 50,0 size 8x20")).count(), graphics.drawn.toString());
            // The handle's centre travels 100 pixels, from x 4 to 104, so a click at 34 is 30/100
            // = 0.3.
            slider.m_5716_(4 + 30, 10);
            assertEquals(List.of(0.3), set);
        } finally {
            Locale.setDefault(before);
        }
    }
}
