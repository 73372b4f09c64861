/*
 * Checks a confirm panel with a title, a question and two tab buttons: repeated frames must not
 * add buttons, a click on the right tab confirms and Enter cancels. The handlers append to a list
 * that JUnit makes anew with each test instance.
 */
package com.pribevo.rfm.widget2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pribevo.rfm.screen.WidgetFactory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

class ButtonPanelTest {
    private final List<String> actions = new ArrayList<>();

    private ButtonPanel panel() {
        // Confirm and cancel only record their names, so the order of actions can be compared.
        return new ButtonPanel(new WidgetFactory(new Font(), 0, 0, 1f), 0, 0, new ClientLevel(),
                () -> Component.m_237113_("Title"), () -> Component.m_237113_("Sure?"),
                b -> actions.add("confirm"), b -> actions.add("cancel"));
    }

    private int buttonsNarrated(ButtonPanel panel) {
        int[] titles = {0};
        // Each button narrates one TITLE entry, so the count is the number of buttons the panel
        // holds.
        panel.m_142291_((type, text) -> {
            if (type == NarratedElementType.TITLE) titles[0]++;
        });
        return titles[0];
    }

    @Test
    void keepsOneSetOfButtonsHoweverManyFramesAreDrawn() {
        var panel = panel();
        // Three frames; if each frame added buttons, the count below would exceed two.
        for (int frame = 0; frame < 3; frame++) panel.m_88315_(new GuiGraphics(), -1, -1, 0);
        assertEquals(2, buttonsNarrated(panel));
    }

    @Test
    void clickOnTheRightTabConfirmsAndEnterCancels() {
        var panel = panel();
        GuiGraphics graphics = new GuiGraphics();
        panel.m_88315_(graphics, -1, -1, 0);
        assertTrue(graphics.drawn.stream().anyMatch(l -> l.startsWith("text \"Title\"")), graphics.drawn.toString());
        // 110x75 panel: the 24x15 tabs sit 2 above the bottom, 20 either side of the centre.
        assertTrue(panel.m_6375_(70, 60, 0));
        // 257 is Enter.
        assertTrue(panel.m_7933_(257, 0, 0));
        assertEquals(List.of("confirm", "cancel"), actions);
    }
}
