/*
 * Runs a Snake game inside a widget: tick counts frames and calls step every fourth tick, or every
 * tick while fast is set. step moves the body deque and checks walls, self-hits and food, while
 * the key handler only queues a direction through turn. reset leaves running false, start sets it
 * and places food, and endGame sets over once and sends the score if it beats the stored best.
 * Drawing reads the same body, food and score fields each frame.
 */
package com.pribevo.rfm.game;

import com.pribevo.rfm.client.ChatColor;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.playerrecord.PlayerRecordData;
import com.pribevo.rfm.request.RecordSender;
import com.pribevo.rfm.screen.WidgetFactory;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Random;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.glfw.GLFW;

/**
 * Snake on a 15x20 board of 8-unit cells under a one-line score bar. Arrows or WASD turn, J held
 * speeds up; food grows the snake by one cell and scores 10; the wall or the snake's own body ends
 * the game.
 */
@OnlyIn(Dist.CLIENT)
public class SnakeGame extends BaseGameWidget {
    static final int CELL = 8;
    static final int COLS = 15;
    static final int ROWS = 20;
    private static final int BOARD_TOP = 10;
    /** Ticks between steps, and while J is held. */
    private static final int STEP_TICKS = 4;
    private static final int FAST_STEP_TICKS = 1;

    /** Head first; each cell is {col, row}. */
    final Deque<int[]> body = new ArrayDeque<>();
    int[] food;
    int dirX, dirY;
    private int nextDirX, nextDirY;
    boolean fast;
    private int stepTimer;
    private int score;
    private boolean running;
    private boolean over;
    private final Random random = new Random();

    public SnakeGame(Supplier<WidgetFactory> contextSupplier, int x, int y, UUID playerId) {
        // Width is 15 * 8 = 120 and height is 10 + 20 * 8 = 170, with the score bar above the
        // board.
        super(contextSupplier, x, y, COLS * CELL, BOARD_TOP + ROWS * CELL, playerId);
        reset();
    }

    @Override
    public boolean isIdle() {
        return !running;
    }

    @Override
    public boolean isGameOver() {
        return running && over;
    }

    public int getScore() {
        return score;
    }

    @Override
    public void reset() {
        running = false;
        over = false;
        score = 0;
        fast = false;
        stepTimer = 0;
        body.clear();
        // A snake of three cells in the middle, heading right.
        for (int i = 0; i < 3; i++) {
            // With COLS / 2 = 7 the cells are (7,10), (6,10) and (5,10), and the first one added
            // is the head.
            body.addLast(new int[]{COLS / 2 - i, ROWS / 2});
        }
        // nextDir is set too, or the first step would copy a direction left over from the previous
        // game.
        dirX = nextDirX = 1;
        dirY = nextDirY = 0;
        food = null;
    }

    @Override
    public void start() {
        reset();
        running = true;
        placeFood();
    }

    private void placeFood() {
        // Picks the n-th free cell in row-major order, so every free cell is equally likely; at
        // start free is 300 - 3 = 297 and n falls in 0..296.
        int free = COLS * ROWS - body.size();
        if (free == 0) {
            // The snake fills the board: nothing is left to eat.
            endGame();
            return;
        }
        int n = random.nextInt(free);
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLS; c++) {
                // n is only decremented on free cells, because && skips n-- when the cell is
                // occupied.
                if (!occupies(c, r) && n-- == 0) {
                    food = new int[]{c, r};
                    return;
                }
            }
        }
    }

    private boolean occupies(int col, int row) {
        for (int[] cell : body) {
            if (cell[0] == col && cell[1] == row) return true;
        }
        return false;
    }

    /**
     * Moves one cell. The tail leaves before the head arrives unless food is eaten, so the head may
     * follow the tail closely.
     */
    void step() {
        // The queued direction is applied only here, so of several key presses between steps only
        // the last accepted one counts.
        dirX = nextDirX;
        dirY = nextDirY;
        int[] head = body.peekFirst();
        int col = head[0] + dirX;
        int row = head[1] + dirY;
        boolean eats = food != null && food[0] == col && food[1] == row;
        int[] tail = body.peekLast();
        // Moving into the tail cell is allowed because that cell is freed this step, but not when
        // eating, since the tail then stays; a four-cell loop whose head points at its tail keeps
        // going.
        boolean leavingTail = !eats && tail[0] == col && tail[1] == row;
        // && binds tighter than ||, so the self-hit test is occupies(col, row) && !leavingTail.
        if (col < 0 || col >= COLS || row < 0 || row >= ROWS || occupies(col, row) && !leavingTail) {
            endGame();
            return;
        }
        if (!eats) {
            body.removeLast();
        }
        body.addFirst(new int[]{col, row});
        if (eats) {
            score += 10;
            // placeFood runs after the head is added, so it never picks the new head's cell; on a
            // full board it ends the game instead.
            placeFood();
        }
    }

    /** Turns take effect at the next step; turning back onto the body is ignored. */
    private void turn(int x, int y) {
        // The reverse check compares against the current direction, not the queued one.
        if (x == -dirX && y == -dirY) return;
        nextDirX = x;
        nextDirY = y;
    }

    @Override
    public void tick() {
        if (!running || over) return;
        // The timer counts from 1, so with STEP_TICKS of 4 steps come on ticks 4, 8 and 12, and
        // while fast on every tick; changing fast does not reset the timer.
        if (++stepTimer >= (fast ? FAST_STEP_TICKS : STEP_TICKS)) {
            stepTimer = 0;
            step();
        }
    }

    @Override
    public void endGame() {
        // Called while idle it only resets, and called again after the end it returns early, so
        // the score is sent at most once per game.
        if (!running) {
            reset();
            return;
        }
        if (over) return;
        over = true;
        // Like TetrisGame: only a score above the stored best is sent.
        if (score > PlayerRecordData.getClientInstance().getSnakeScore(playerId)) {
            RecordSender.setSnakeScore(playerId, score);
        }
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Keys are taken only during a live game; returning false leaves the key to other
        // handlers.
        if (!running || over) return false;
        switch (keyCode) {
            case GLFW.GLFW_KEY_W, GLFW.GLFW_KEY_UP -> turn(0, -1);
            case GLFW.GLFW_KEY_S, GLFW.GLFW_KEY_DOWN -> turn(0, 1);
            case GLFW.GLFW_KEY_A, GLFW.GLFW_KEY_LEFT -> turn(-1, 0);
            case GLFW.GLFW_KEY_D, GLFW.GLFW_KEY_RIGHT -> turn(1, 0);
            // fast stays set until a J release, handled below, clears it.
            case GLFW.GLFW_KEY_J -> fast = true;
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean m_7920_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_J) {
            fast = false;
        }
        // Always returns false, so the release is not consumed here.
        return false;
    }

    @Override
    protected void m_87963_(@NotNull GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) return;
        Font font = contextSupplier.get().getFont();
        float scale = contextSupplier.get().getScale();
        // Moves to the widget position and applies the scale, so all drawing below uses board
        // units; the final pop undoes this.
        gg.m_280168_().m_85836_();
        gg.m_280168_().m_252880_(m_252754_(), m_252907_(), 0);
        gg.m_280168_().m_85841_(scale, scale, 1f);

        gg.m_280509_(0, BOARD_TOP, COLS * CELL, BOARD_TOP + ROWS * CELL, ChatColor.rgb(40, 40, 40));
        if (running) {
            gg.m_280653_(font, Translator.translate(MessageType.GUI, "phone.games.snake.score", score),
                    COLS * CELL / 2, 0, ChatColor.LIGHT_GRAY.toArgb());
            if (food != null) {
                fillCell(gg, food[0], food[1], ChatColor.SNAKE_RED.toArgb());
            }
            // body is head first, so only the first drawn cell gets the lighter green.
            boolean head = true;
            for (int[] cell : body) {
                fillCell(gg, cell[0], cell[1], head ? ChatColor.GREEN.toArgb() : ChatColor.DARK_GREEN.toArgb());
                head = false;
            }
        }
        if (over) {
            gg.m_280168_().m_85836_();
            // A nested push centres and enlarges the heading, and its pop makes the score line
            // below draw at normal size.
            gg.m_280168_().m_252880_(COLS * CELL / 2f, 50f, 2);
            gg.m_280168_().m_85841_(1.6f, 1.6f, 1f);
            gg.m_280653_(font, Component.m_237113_("GAME OVER!"), 0, 0, 0xFFFFFFFF);
            gg.m_280168_().m_85849_();
            gg.m_280653_(font, Translator.translate(MessageType.GUI, "phone.games.snake.score", score),
                    COLS * CELL / 2, 80, 0xFFFFFFFF);
        }
        gg.m_280168_().m_85849_();
    }

    private void fillCell(GuiGraphics gg, int col, int row, int color) {
        int x = col * CELL;
        int y = BOARD_TOP + row * CELL;
        // The fill ends at x + 7 rather than x + 8, leaving a gap between neighbouring cells;
        // column 2 gives 16 to 23.
        gg.m_280509_(x, y, x + CELL - 1, y + CELL - 1, color);
    }

    @Override
    protected boolean m_93680_(double mouseX, double mouseY) {
        return false;
    }

    @Override
    protected void m_168797_(@NotNull NarrationElementOutput output) {
    }
}
