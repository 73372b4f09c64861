/*
 * Drives the phone's Games page through the test world's open client screen. gamesPage builds a
 * PhoneScreen on that page, opens it and ticks it past its slide-in. drawn renders whatever screen
 * is open into a recording GuiGraphics, and click finds a drawn text line and clicks the centre of
 * its reported box. One test checks that each of the four rows leads to its game. The other plays
 * Pac-Man for 100 ticks, leaves with Escape, and compares the server's stored score with the
 * ranking screen. Clicks can swap the open screen, so every helper reads TestWorld.screen() afresh
 * instead of keeping a reference.
 */
package com.pribevo.rfm.games;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.game.SnakeGame;
import com.pribevo.rfm.game.TetrisGame;
import com.pribevo.rfm.phone2.MultiSyncScreen;
import com.pribevo.rfm.phone2.PhoneScreen;
import com.pribevo.rfm.playerrecord.PlayerRecordData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

class GamesPageTest {
    private static final UUID ME = TestWorld.ME.m_20148_();

    /** Ticks of the open screen only. */
    private static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) TestWorld.screen().m_86600_();
    }

    /** The phone, opened on the Games page and past its slide-in. */
    private static PhoneScreen gamesPage(UUID phone) {
        PhoneScreen screen = new PhoneScreen(phone, null, GamesPage::new);
        // open has to run first, because tick, drawn and click act on TestWorld.screen() and not
        // on this object.
        screen.open();
        tick(5);
        return screen;
    }

    private static String text(String key) {
        return Translator.translate(MessageType.GUI, key).getString();
    }

    private static List<String> drawn() {
        GuiGraphics graphics = new GuiGraphics();
        TestWorld.screen().m_88315_(graphics, -1, -1, 0);
        // Each entry records one draw call, in the order drawn; click and the ranking check both
        // depend on that order.
        return graphics.drawn;
    }

    /** Clicks the middle of the text the open screen draws, as a player clicks a row or a button. */
    private static void click(String text) {
        List<String> drawn = drawn();
        // The closing quote makes the match exact, so a label is never matched by a longer one
        // that starts the same way. When several lines carry the same label, the first one drawn
        // is clicked.
        String line = drawn.stream().filter(l -> l.startsWith("text \"" + text + "\"")).findFirst()
                .orElseThrow(() -> new AssertionError(text + " is not drawn: " + drawn));
        // Example: a line ending "at 10,20 size 40x8" gives a click at 30,24, the middle of the
        // box. Integer division rounds odd sizes down.
        Matcher at = Pattern.compile(" at (-?\\d+),(-?\\d+) size (\\d+)x(\\d+)").matcher(line);
        assertTrue(at.find());
        TestWorld.screen().m_6375_(Integer.parseInt(at.group(1)) + Integer.parseInt(at.group(3)) / 2,
                Integer.parseInt(at.group(2)) + Integer.parseInt(at.group(4)) / 2, 0);
    }

    @Test
    void eachRowOfTheGamesPageOpensItsGame() {
        try {
            PhoneScreen phone = gamesPage(ME);
            click(text("phone.games.snake"));
            // Snake and Tetris open inside the same PhoneScreen, so its m_6702_ list is searched.
            // Pac-Man and Multi Sync replace the open screen instead.
            assertTrue(phone.m_6702_().stream().anyMatch(w -> w instanceof SnakeGame), "the Snake page holds its game");
            // A fresh phone is built for each row, since the previous click left the page showing
            // a game.
            phone = gamesPage(ME);
            click(text("phone.games.tetris"));
            assertTrue(phone.m_6702_().stream().anyMatch(w -> w instanceof TetrisGame), "the Tetris page holds its game");
            gamesPage(ME);
            click(text("phone.games.pacman"));
            assertInstanceOf(PacmanScreen.class, TestWorld.screen());
            gamesPage(ME);
            click(text("phone.games.multi_sync"));
            assertInstanceOf(MultiSyncScreen.class, TestWorld.screen());
        } finally {
            // Runs even when an assertion fails.
            Minecraft.m_91087_().m_91152_(null);
        }
    }

    @Test
    void aFinishedPacManGamesScoreIsKeptByTheServerAndShownInTheRanking() {
        UUID ivan = TestWorld.join("Ivan", false).m_20148_();
        // Runs before the phone opens, as in NumberCardItemTest, where a player without this call
        // has no record to write to.
        TestWorld.records();
        try {
            gamesPage(ivan);
            click(text("phone.games.pacman"));
            click(text("phone.games.pacman.start"));
            // Three seconds of READY, then Pac-Man eats the dots on his way left.
            tick(100);
            // The score is read from the last frame before leaving; for example, a line starting
            // text "Score: 120" yields "120".
            String score = drawn().stream().filter(l -> l.startsWith("text \"Score: ")).findFirst().orElseThrow()
                    .replaceAll("text \"Score: (\\d+)\".*", "$1");
            // Escape ends the game and goes back to the Games page.
            TestWorld.screen().m_7933_(256, 0, 0);
            // pump delivers the queued packets, so the score sent on leaving reaches the server
            // before it is compared.
            TestWorld.pump();
            assertTrue(Integer.parseInt(score) > 0);
            assertEquals(Integer.parseInt(score), PlayerRecordData.getInstance(TestWorld.SERVER).getPacManScore(ivan));

            click(text("phone.games.pacman"));
            click(text("phone.games.pacman.ranking"));
            // The ranking screen is ticked twice before its rows are read.
            tick(2);
            List<String> ranking = drawn();
            assertTrue(ranking.stream().anyMatch(l -> l.startsWith("text \"" + text("phone.games.pacman.ranking.title") + "\"")));
            int row = ranking.indexOf(ranking.stream().filter(l -> l.startsWith("text \"Ivan\"")).findFirst().orElseThrow());
            // Each ranking row draws the name and then the score, so the line right after the
            // player's name must start with the same score.
            assertTrue(ranking.get(row + 1).startsWith("text \"" + score + "\""), ranking.toString());
        } finally {
            Minecraft.m_91087_().m_91152_(null);
        }
    }
}
