/*
 * Checks SuitEditBox editing through GLFW key codes: typing, backspace, left, home and delete act
 * at the cursor only while the box has focus, control+A selects all, and a lowered length limit
 * cuts the value.
 */
package com.pribevo.rfm.widget;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.Font;

import org.junit.jupiter.api.Test;

class SuitEditBoxTest {
    private void type(SuitEditBox box, String text) {
        for (char c : text.toCharArray()) box.m_5534_(c, 0);
    }

    @Test
    void typingEditsAtTheCursorOnlyWhileFocused() {
        var box = new SuitEditBox(new Font(), 0, 0, 100, 20, 1f);
        // Unfocused, the box refuses the character and reports false.
        assertFalse(box.m_5534_('x', 0));
        box.m_93692_(true);
        type(box, "abc");
        // 259 is backspace and 263 left: abc becomes ab with the cursor between a and b, so X
        // makes aXb.
        box.m_7933_(259, 0, 0);
        box.m_7933_(263, 0, 0);
        type(box, "X");
        assertEquals("aXb", box.getValue());
        // 268 is home and 261 delete, which removes the a after the cursor, leaving Xb.
        box.m_7933_(268, 0, 0);
        box.m_7933_(261, 0, 0);
        assertEquals("Xb", box.getValue());
    }

    @Test
    void controlASelectsAllSoTypingReplacesIt() {
        var box = new SuitEditBox(new Font(), 0, 0, 100, 20, 1f);
        box.m_93692_(true);
        box.setValue("old text");
        // 341 is left control, held down while 65, the A key, arrives, and released even if the
        // key handler throws.
        InputConstants.setKeyDown(341, true);
        try {
            box.m_7933_(65, 0, 0);
        } finally {
            InputConstants.setKeyDown(341, false);
        }
        type(box, "new");
        assertEquals("new", box.getValue());
    }

    @Test
    void aLowerLimitCutsTheValueAndTypingGoesOnFromThere() {
        var box = new SuitEditBox(new Font(), 0, 0, 100, 20, 1f);
        box.m_93692_(true);
        box.setValue("abcdef");
        box.setMaxLength(3);
        assertEquals("abc", box.getValue());
        // At the limit the x is dropped; backspace leaves ab and the next x makes abx.
        type(box, "x");
        box.m_7933_(259, 0, 0);
        type(box, "x");
        assertEquals("abx", box.getValue());
    }
}
