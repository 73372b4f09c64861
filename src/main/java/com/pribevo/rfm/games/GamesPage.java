/*
 * Builds the phone's game menu: a bold title above a scrolling list with one tappable row per
 * game. Its slider's update method fills childLayouts with four rows made by createGameButton,
 * each anchored at x 0 and a growing y. Snake and Tetris are shown through owner.setOverlay, while
 * Pacman and multi sync build their own screens and call open on them.
 */
package com.pribevo.rfm.games;

import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.phone2.MultiSyncScreen;
import com.pribevo.rfm.phone2.PhoneScreen;
import com.pribevo.rfm.widget.ContactRow;
import com.pribevo.rfm.widget2.AbstractSlider;
import com.pribevo.rfm.widget4.Anchors;

import java.util.HashMap;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Display;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class GamesPage extends PhoneScreen.Page {

    public GamesPage(PhoneScreen owner) {
        super(owner);
    }

    @Override
    public void setup() {
        owner.addWidget(
                owner.getContentBounds().createTitle(() -> Translator.translate(MessageType.GUI, "phone.games")
                                .m_130940_(ChatFormatting.BOLD), getScreenWidth() / 2,
                        scale(4f)));
        // The slider starts 16 scaled units down, under the title, and its height is the screen
        // height less those same 16 units, so it reaches the bottom edge.
        AbstractSlider slider = new AbstractSlider(owner.getContentBounds(), 0, scale(16f), getScreenWidth(),
                getScreenHeight() - scale(16f), 1, owner.getLevel()) {
            @Override
            protected boolean needsUpdate() {
                // The game list never changes, so rows are built only while lastUpdateMillis is
                // below zero and are not rebuilt after that.
                return lastUpdateMillis < 0;
            }

            @Override
            protected void update() {
                // Rows are 19 scaled units tall and placed 20 apart, which leaves a 1-unit gap. At
                // scale 1 the rows sit at y 1, 21, 41 and 61.
                int y = scale(1f);
                // A fresh map replaces any earlier layout, so the rows are never added twice.
                this.childLayouts = new HashMap<>();
                ContactRow snake = createGameButton(
                        () -> Translator.translate(MessageType.GUI, "phone.games.snake"),
                        b -> owner.setOverlay(new SnakeScreen(owner)));
                childLayouts.put(snake, new Anchors(0, y));
                y += scale(20f);
                ContactRow tetris = createGameButton(
                        () -> Translator.translate(MessageType.GUI, "phone.games.tetris"),
                        b -> owner.setOverlay(new TetrisScreen(owner)));
                childLayouts.put(tetris, new Anchors(0, y));
                y += scale(20f);
                // Pacman and multi sync call open() on a new screen object instead of setting an
                // overlay on owner, and the Pacman screen also receives the contact id and stack
                // from owner.
                ContactRow pacman = createGameButton(
                        () -> Translator.translate(MessageType.GUI, "phone.games.pacman"),
                        b -> new PacmanScreen(owner.getContactId(), owner.getStack(), owner).open());
                childLayouts.put(pacman, new Anchors(0, y));
                y += scale(20f);
                ContactRow multiSync = createGameButton(
                        () -> Translator.translate(MessageType.GUI, "phone.games.multi_sync"),
                        b -> new MultiSyncScreen(owner).open());
                childLayouts.put(multiSync, new Anchors(0, y));
                y += scale(20f);
            }
        };
        owner.addWidget(slider);
    }

    /**
     * Builds one menu row that is the screen width less 6 scaled units wide and 19 units tall,
     * which fits the 20-unit step in update. The game name is left-aligned in a 105-unit box and
     * the ">" marker is right-aligned in a 16-unit box, and the last supplier for each text always
     * returns true.
     */
    private ContactRow createGameButton(Supplier<Component> s, Button.OnPress onPress) {
        return owner.getContentBounds().relative().createRowBuilder(getScreenWidth() - scale(6f),
                        scale(19f), 0, 0, onPress)
                .addText(s, scale(105f), Display.TextDisplay.Align.LEFT, 5, 5, 1f, -1, () -> true)
                .addText(() -> Component.m_237113_(">"), scale(16), Display.TextDisplay.Align.RIGHT, 126, 5, 1f, -1, () -> true)
                .build();
    }
}
