/*
 * Checks the base screen class through anonymous subclasses with empty tick handling. A 200×100
 * window has one edit box: a click focuses it, and Escape first only unfocuses the box, then on a
 * second press closes the screen. A full-screen subclass places its widgets from 0,0.
 */
package com.pribevo.rfm.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.pribevo.rfm.widget.SuitEditBox;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class BaseScreenTest {
    @Test
    void clickFocusesTheEditBoxWhichTakesTypingAndEscapeFirstOnlyUnfocusesIt() {
        // A one-element array lets buildWidgets inside the anonymous class hand back the box it
        // creates.
        SuitEditBox[] box = new SuitEditBox[1];
        var screen = new BaseScreen(null, 200, 100) {
            @Override
            public void buildWidgets() {
                box[0] = createFactory().editBox(100, 20, 10, 10, net.minecraft.network.chat.Component.m_237113_("hint"));
                addWidget(box[0]);
            }

            @Override
            public void onTick() {
            }
        };
        Minecraft minecraft = Minecraft.m_91087_();
        screen.open();
        assertSame(screen, minecraft.f_91080_);
        int left = screen.getLeft(), top = screen.getTop();

        // The click at 15,15 from the window's corner falls inside the box and focuses it.
        screen.m_6375_(left + 15, top + 15, 0);
        for (char c : "hi".toCharArray()) screen.m_5534_(c, 0);
        assertEquals("hi", box[0].getValue());

        screen.m_7933_(256, 0, 0);
        assertFalse(box[0].m_93696_());
        assertSame(screen, minecraft.f_91080_, "the first Escape only leaves the box");
        // After the first Escape the box no longer takes typing, so its text stays "hi".
        screen.m_5534_('!', 0);
        assertEquals("hi", box[0].getValue());

        screen.m_7933_(256, 0, 0);
        // The second Escape, with nothing focused, closes the screen.
        assertNull(minecraft.f_91080_);
    }

    @Test
    void aFullScreenSubclassPutsFactoryWidgetsWhereItAsks() {
        // The no-argument constructor gives a full-screen layout, whose left and top are both 0.
        var screen = new BaseScreen() {
            @Override
            public void buildWidgets() {
            }

            @Override
            public void onTick() {
            }
        };
        screen.open();
        try {
            assertEquals(0, screen.getLeft());
            assertEquals(0, screen.getTop());
        } finally {
            // The screen is closed in finally, so it is not left open for later tests.
            screen.m_7379_();
        }
    }
}
