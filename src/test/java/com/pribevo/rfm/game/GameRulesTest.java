/*
 * Checks the rules of the phone games by driving their boards directly with ticks, steps and key
 * codes rather than through a screen. The snake tests put food just ahead of the head and steer
 * into walls and into the body. The tetris test prepares two nearly full rows through reflection
 * and hard-drops an O piece into the gap. The PacmanGameBoard tests set positions, items and ghost
 * states by hand, then check score, lives, level and state. The board subclass records the ids of
 * the sounds it would play into a list.
 */
package com.pribevo.rfm.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.screen.WidgetFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.Font;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GameRulesTest {
    static final UUID ME = TestWorld.ME.m_20148_();
    static final WidgetFactory BOX = new WidgetFactory(new Font(), 0, 0, 1f);
    /**
     * An instance field, so JUnit's per-method test instances give each test a fresh list.
     */
    final List<String> sounds = new ArrayList<>();

    @BeforeAll
    static void records() {
        TestWorld.pump();
    }

    PacmanGameBoard pacman() {
        var board = new PacmanGameBoard(() -> BOX, 0, 0, ME) {
            @Override
            protected void playSound(RegistryObject<SoundEvent> sound) {
                sounds.add(sound.getId().m_135815_());
            }
        };
        board.start();
        // Sixty ticks must carry the board past READY, which the message reads as three seconds,
        // that is, 20 ticks a second.
        for (int i = 0; i < 60; i++) board.tick();
        assertEquals(PacmanGameBoard.State.PLAYING, board.state, "READY lasts three seconds");
        return board;
    }

    /** Puts Pac-Man at a tile centre facing a wall, so he stays on that tile. */
    static void park(PacmanGameBoard.Actor actor, int col, int row) {
        // Tiles are 8 pixels wide and +4 is the centre, so column 1, row 4 gives (12, 36).
        actor.x = col * 8 + 4;
        actor.y = row * 8 + 4;
        actor.dir = PacmanGameBoard.UP;
    }

    @Test
    void snakeGrowsOnFoodAndTurnsOnlySideways() {
        var snake = new SnakeGame(() -> BOX, 8, 26, ME);
        snake.start();
        // Food one cell past the head along x is eaten on the first step: a three-cell body grows
        // to four and the score reaches 10.
        snake.food = new int[]{snake.body.peekFirst()[0] + 1, snake.body.peekFirst()[1]};
        snake.step();
        assertEquals(4, snake.body.size(), "food grows the snake by one cell");
        assertEquals(10, snake.getScore());
        snake.m_7933_(65, 0, 0); // A: straight back onto the body
        snake.step();
        // dirX stays 1, so the turn back was refused while the snake moved right.
        assertEquals(1, snake.dirX, "turning back is ignored");
        assertFalse(snake.isGameOver());
    }

    @Test
    void snakeDiesAtTheWallAndOnItself() {
        var snake = new SnakeGame(() -> BOX, 8, 26, ME);
        snake.start();
        snake.food = new int[]{0, 0};
        snake.m_7933_(265, 0, 0); // up
        // ROWS / 2 steps upward still leave the head on row 0, so it starts at row ROWS / 2, and
        // the next step leaves the board.
        for (int i = 0; i < SnakeGame.ROWS / 2; i++) snake.step();
        assertFalse(snake.isGameOver(), "row 0 is still on the board");
        snake.step();
        assertTrue(snake.isGameOver(), "the wall ends the game");

        snake.start();
        // Two feedings make the body five cells long. With three cells, the down, left, up turn
        // would re-enter a square the tail had already left, and no collision would happen.
        for (int i = 0; i < 2; i++) {
            snake.food = new int[]{snake.body.peekFirst()[0] + 1, snake.body.peekFirst()[1]};
            snake.step();
        }
        snake.food = new int[]{0, 0};
        snake.m_7933_(83, 0, 0); // down
        snake.step();
        snake.m_7933_(65, 0, 0); // left
        snake.step();
        snake.m_7933_(87, 0, 0); // up, into its own body
        snake.step();
        assertTrue(snake.isGameOver(), "running into itself ends the game");
    }

    @Test
    void tetrisScoresTwoAdjacentLinesTogether() throws Exception {
        var tetris = new TetrisGame(() -> BOX, 8, 18, ME);
        tetris.start();
        for (int i = 0; i < 60; i++) tetris.tick();
        // The board and the current piece are reached through reflection to set up the scene.
        var boardField = TetrisGame.class.getDeclaredField("board");
        boardField.setAccessible(true);
        int[][] board = (int[][]) boardField.get(tetris);
        // Rows 18 and 19 are filled except columns 4 and 5, which leaves a gap exactly two wide
        // and two deep for the O piece.
        for (int row = 18; row < 20; row++) {
            for (int col = 0; col < 10; col++) board[row][col] = col == 4 || col == 5 ? 0 : 1;
        }
        var piece = TetrisGame.class.getDeclaredField("currentPiece");
        piece.setAccessible(true);
        piece.set(tetris, TetrisGame.Piece.O_PIECE);
        tetris.m_7933_(32, 0, 0); // hard drop fills columns 4 and 5 of both rows
        // Ten more ticks give the landed piece time to lock and the two lines time to clear.
        for (int i = 0; i < 10; i++) tetris.tick();
        assertEquals(200, tetris.getScore(), "two lines at once score 200");
    }

    @Test
    void pacmanScoresDotsGivesAnExtraLifeAndAdvancesTheLevel() {
        var board = pacman();
        // 9990 plus one dot worth 10 lands exactly on 10000, the extra-life mark, so eating one
        // dot shows both the score and the new life.
        board.score = 9_990;
        // Ticks until the first dot is eaten, at most ten times.
        for (int i = 0; i < 10 && board.dotsEaten == 0; i++) board.tick();
        assertEquals(1, board.dotsEaten);
        assertEquals(10_000, board.score, "a dot scores 10");
        assertEquals(4, board.lives, "10000 points give an extra life");
        assertTrue(sounds.contains("pacman_extra_life"));

        // Empties the maze and leaves one dot at row 23, column 12, just left of pac at column 13.
        // With dotsLeft set to 1, that dot is the last.
        for (byte[] row : board.items) java.util.Arrays.fill(row, (byte) 0);
        board.items[23][12] = PacmanGameBoard.DOT;
        board.dotsLeft = 1;
        board.pac.x = 13 * 8 + 4;
        board.pac.y = 23 * 8 + 4;
        board.pac.dir = PacmanGameBoard.LEFT;
        board.wantedDir = PacmanGameBoard.LEFT;
        for (int i = 0; i < 10 && board.state == PacmanGameBoard.State.PLAYING; i++) board.tick();
        assertEquals(PacmanGameBoard.State.CLEARED, board.state, "the last dot clears the level");
        // Forty ticks outlast the CLEARED pause, after which level 2 starts with the maze refilled
        // to 244 dots.
        for (int i = 0; i < 40; i++) board.tick();
        assertEquals(2, board.level);
        assertEquals(244, board.dotsLeft, "the next level has a full maze");
    }

    @Test
    void pacmanPelletTurnsGhostsBlueAndEatenGhostsDoubleInValue() {
        var board = pacman();
        // Empties pac's own tile, so the first points come from the power pellet alone, exactly
        // 50.
        board.items[4][1] = 0;
        park(board.pac, 1, 4);
        board.wantedDir = PacmanGameBoard.UP;
        for (int i = 0; i < 10 && board.score == 0; i++) board.tick();
        assertEquals(50, board.score, "a power pellet scores 50");
        assertTrue(board.ghosts[0].frightened, "the ghost outside turns blue");

        // The same is done at row 1, column 1, so the next tick's points come only from ghosts.
        board.items[1][1] = 0;
        park(board.pac, 1, 1);
        // Every ghost is placed blue on pac's position, so a single tick eats all of them one
        // after another.
        for (var ghost : board.ghosts) {
            ghost.home = PacmanGameBoard.Home.OUT;
            ghost.frightened = true;
            ghost.x = board.pac.x;
            ghost.y = board.pac.y;
        }
        board.tick();
        assertEquals(50 + 200 + 400 + 800 + 1600, board.score, "blue ghosts score 200, 400, 800, 1600");
        assertEquals(PacmanGameBoard.Home.EYES, board.ghosts[3].home);
    }

    @Test
    void pacmanLosesALifeOnContactAndTheGameEndsWithTheLast() {
        var board = pacman();
        // One round per life: a normal ghost on pac's tile kills him, thirty ticks play out DYING
        // and cost the life, and up to forty ticks wait out READY before the next round.
        for (int life = 3; life > 0; life--) {
            park(board.pac, 1, 1);
            board.wantedDir = PacmanGameBoard.UP;
            var blinky = board.ghosts[0];
            blinky.home = PacmanGameBoard.Home.OUT;
            blinky.frightened = false;
            blinky.x = board.pac.x;
            blinky.y = board.pac.y;
            board.tick();
            assertEquals(PacmanGameBoard.State.DYING, board.state, "a ghost on Pac-Man's tile kills him");
            for (int i = 0; i < 30; i++) board.tick();
            assertEquals(life - 1, board.lives);
            for (int i = 0; i < 40 && board.state == PacmanGameBoard.State.READY; i++) board.tick();
        }
        assertTrue(board.isGameOver(), "no lives left: game over");
    }
}
