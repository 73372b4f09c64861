/*
 * Checks how a MultiWidget hands input to the children in its childLayouts map: Enter goes only to
 * a focused child and is reported taken only then, and a wheel turn a child accepts is reported
 * taken by the group. Each group overrides update with nothing, so only the children put in by
 * hand take part.
 */
package com.pribevo.rfm.widget4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pribevo.rfm.widget.WrappedButton;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Display;

import org.junit.jupiter.api.Test;

class MultiWidgetTest {
    private final List<String> pressed = new ArrayList<>();

    /**
     * Each button is 40x14 at the given y, records its name when pressed, and is made active so a
     * press can fire.
     */
    private WrappedButton button(String name, int y) {
        return new WrappedButton(new Font(), () -> Component.m_237113_(name), 0, y, 40, 14,
                Display.TextDisplay.Align.CENTER, 1f, -1, false, t -> false, b -> pressed.add(name))
                .setActiveSupplier(() -> true);
    }

    @Test
    void enterPressesOnlyTheFocusedChildAndReportsIt() {
        var accept = button("accept", 0);
        var decline = button("decline", 20);
        var group = new MultiWidget(0, 0, 100, 40, new ClientLevel()) {
            @Override
            protected void update() {
            }
        };
        // Placed by hand, accept at y 0 and decline at y 20 do not overlap.
        group.childLayouts.put(accept, Anchors.of(accept));
        group.childLayouts.put(decline, Anchors.of(decline));

        // 257 is Enter.
        assertFalse(group.m_7933_(257, 0, 0), "no child is focused, so nothing takes the key");
        assertTrue(pressed.isEmpty());

        decline.m_93692_(true);
        // Only decline is focused, so accept stays unpressed.
        assertTrue(group.m_7933_(257, 0, 0));
        assertEquals(List.of("decline"), pressed);
    }

    @Test
    void aWheelTurnTakenByAChildIsReportedAsTaken() {
        // An empty ScrollBar covering the group's whole 100x40 area from its origin.
        var list = new com.pribevo.rfm.widget2.ScrollBar(0, 0, 100, 40, 1f, new ClientLevel(), new Font()) {
            @Override
            protected void update() {
            }
        };
        var group = new MultiWidget(0, 0, 100, 40, new ClientLevel()) {
            @Override
            protected void update() {
            }
        };
        group.childLayouts.put(list, Anchors.origin());
        // The turn at 20,20 falls on the list, which takes it, so the group reports true.
        assertTrue(group.m_6050_(20, 20, 1));
    }
}
