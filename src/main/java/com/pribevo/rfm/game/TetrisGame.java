/*
 * Runs a falling-block puzzle inside a client-side widget, with a 20 by 10 integer grid of settled
 * cells and a current piece placed on it by a column and row offset. tick() drives play: it runs a
 * 60-tick lead-in, then drops the piece one row per gravity interval, locks it when blocked, and
 * on the next interval clears full rows and spawns the next piece. Key presses move, rotate or
 * drop the piece only while canControl() allows. Input, tick and rendering all read the flags
 * running, over, clearing and locked plus countdown, and reset() and start() set them together.
 */
package com.pribevo.rfm.game;

import com.pribevo.rfm.client.ChatColor;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.request.RecordSender;
import com.pribevo.rfm.playerrecord.PlayerRecordData;
import com.pribevo.rfm.screen.WidgetFactory;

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

@OnlyIn(Dist.CLIENT)
public class TetrisGame extends BaseGameWidget {
    // 常量
    private static final int CELL_SIZE = 8;
    /**
     * A board cell at (col, row) is drawn at BOARD_LEFT + col * CELL_SIZE, BOARD_TOP + row *
     * CELL_SIZE, so the grid spans 80 by 160 units from y 20, and the preview at x 89 sits to its
     * right.
     */
    private static final int BOARD_COLS = 10;
    private static final int BOARD_ROWS = 20;
    private static final int BOARD_LEFT = 0;
    private static final int BOARD_TOP = 20;
    private static final int NEXT_LEFT = 89;
    private static final int NEXT_TOP = 30;

    // 游戏状态
    private int[][] board = new int[BOARD_ROWS][BOARD_COLS];
    /**
     * The falling piece covers board cells (pieceRow + i, pieceCol + j) for each filled shape cell
     * (i, j) but is only written into board by lockPiece. Board cells hold 0 for empty, 1 to 7 for
     * a piece color, and -1 for a full row waiting to be removed.
     */
    private Piece currentPiece;
    private int pieceCol;
    private int pieceRow;
    private Piece nextPiece;
    private int score = 0;
    /**
     * Running total of cleared rows; level is derived from it in clearFullRows.
     */
    private int lines;

    //等级相关
    private int level;

    /**
     * Negative during the lead-in, so 60 ticks pass before input is accepted; after that it counts
     * ticks since the last gravity step and is set back to 0 at each one.
     */
    private int countdown = -60;  // 给3秒准备时间
    /**
     * While clearing or locked is true, input is ignored and the falling piece is not drawn, until
     * the next gravity step removes rows and spawns a new piece.
     */
    private boolean clearing = false;

    private boolean locked = false;

    /**
     * running false is the idle board; running with over false is play; both true is the game-over
     * screen, as isIdle, isRunning and isGameOver report.
     */
    private boolean running = false;
    private boolean over = false;
    private final Random random = new Random();

    // 方块形状和颜色定义
    public static class Piece {
        private final int[][] shape;
        private final int color;

        public Piece(int[][] shape, int color) {
            this.shape = shape;
            this.color = color;
        }

        public int[][] getShape() {
            return shape;
        }

        public int getColor() {
            return color;
        }

        public Piece rotated() {
            int[][] rotatedShape = new int[4][4];
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 4; j++) {
                    rotatedShape[j][3 - i] = shape[i][j];
                }
            }
            return new Piece(rotatedShape, color);
        }

        public static final Piece I_PIECE = new Piece(new int[][]{
                {0, 0, 0, 0},
                {1, 1, 1, 1},
                {0, 0, 0, 0},
                {0, 0, 0, 0}
        }, 1);

        public static final Piece O_PIECE = new Piece(new int[][]{
                {0, 0, 0, 0},
                {0, 1, 1, 0},
                {0, 1, 1, 0},
                {0, 0, 0, 0}
        }, 2);

        public static final Piece T_PIECE = new Piece(new int[][]{
                {0, 0, 0, 0},
                {0, 1, 0, 0},
                {1, 1, 1, 0},
                {0, 0, 0, 0}
        }, 3);

        public static final Piece S_PIECE = new Piece(new int[][]{
                {0, 0, 0, 0},
                {0, 1, 1, 0},
                {1, 1, 0, 0},
                {0, 0, 0, 0}
        }, 4);

        public static final Piece Z_PIECE = new Piece(new int[][]{
                {0, 0, 0, 0},
                {1, 1, 0, 0},
                {0, 1, 1, 0},
                {0, 0, 0, 0}
        }, 5);

        public static final Piece J_PIECE = new Piece(new int[][]{
                {0, 0, 0, 0},
                {1, 0, 0, 0},
                {1, 1, 1, 0},
                {0, 0, 0, 0}
        }, 6);

        public static final Piece L_PIECE = new Piece(new int[][]{
                {0, 0, 0, 0},
                {0, 0, 1, 0},
                {1, 1, 1, 0},
                {0, 0, 0, 0}
        }, 7);

        private static final Piece[] PIECES = {
                I_PIECE, O_PIECE, T_PIECE,
                S_PIECE, Z_PIECE, J_PIECE, L_PIECE
        };

        /**
         * Each of the seven pieces has an equal chance on every call, independent of earlier
         * picks.
         */
        public static Piece randomPiece(Random random) {
            return PIECES[random.nextInt(PIECES.length)];
        }
    }

    public TetrisGame(Supplier<WidgetFactory> contextSupplier, int x, int y, UUID playerId) {
        super(contextSupplier, x, y, 112, 200, playerId);
        // Starts in the idle state with the decorative board.
        reset();
    }

    public boolean isIdle() {
        return !running;
    }

    public boolean isRunning() {
        return running && !over;
    }

    public boolean isGameOver() {
        return running && over;
    }

    public int getScore() {
        return score;
    }

    /**
     * Blocks all moves during the lead-in and between a lock and the next spawn, when the current
     * piece is already part of board.
     */
    private boolean canControl() {
        return running && !over && countdown >= 0 && currentPiece != null && !clearing && !locked;
    }

    /**
     * Builds the idle board. The pattern fills only the bottom four rows, so the spawn at row 0
     * does not collide and end the game.
     */
    public void reset() {
        // 清空游戏板
        board = new int[BOARD_ROWS][BOARD_COLS];

        // 最底部 4 行填入装饰图案（0 表示空，非 0 表示方块颜色）
        board[BOARD_ROWS - 1] = new int[]{6, 6, 6, 2, 2, 0, 1, 7, 7, 7};
        board[BOARD_ROWS - 2] = new int[]{0, 5, 6, 2, 2, 3, 1, 7, 4, 0};
        board[BOARD_ROWS - 3] = new int[]{0, 5, 5, 0, 3, 3, 1, 4, 4, 0};
        board[BOARD_ROWS - 4] = new int[]{0, 0, 5, 0, 0, 3, 1, 4, 0, 0};

        // 重置游戏状态
        nextPiece = Piece.randomPiece(random);
        spawnPiece();

        score = 0;
        lines = 0;
        level = 0;
        over = false;
        running = false;
        countdown = -60;
        clearing = false;
        locked = false;

    }

    /**
     * Starts from reset, then empties the board and draws two fresh pieces. Level 1 gives a
     * 10-tick gravity interval.
     */
    public void start() {
        reset();

        board = new int[BOARD_ROWS][BOARD_COLS];

        // 重置游戏状态
        nextPiece = Piece.randomPiece(random);
        spawnPiece();
        level = 1;
        over = false;
        running = true;
        countdown = -60;
        clearing = false;
        locked = false;
    }

    /**
     * Promotes the preview piece to current and places it at column 3, row 0. A collision there is
     * the only path shown that ends a running game.
     */
    private void spawnPiece() {
        currentPiece = nextPiece;
        nextPiece = Piece.randomPiece(random);
        pieceCol = 3;
        pieceRow = 0;
        if (collides(currentPiece, pieceCol, pieceRow)) {
            endGame();
        }
    }

    /**
     * Only filled cells are tested, so empty border columns of the 4x4 grid may lie off the board.
     * A filled cell past any edge counts as a collision, which is also what stops a piece at the
     * floor.
     */
    private boolean collides(Piece piece, int col, int row) {
        int[][] s = piece.getShape();
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                if (s[i][j] != 0) {
                    int boardCol = col + j;
                    int boardRow = row + i;

                    // 边界检查
                    if (boardCol < 0 || boardCol >= BOARD_COLS || boardRow < 0 || boardRow >= BOARD_ROWS) {
                        return true;
                    }

                    // 碰撞检查
                    if (board[boardRow][boardCol] != 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The color is written and full rows are marked here, but rows are removed only at the next
     * gravity step in tick.
     */
    private void lockPiece() {
        int[][] s = currentPiece.getShape();

        // 将方块固定到游戏板，并且写上新的颜色
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                if (s[i][j] != 0) {
                    int boardRow = pieceRow + i;
                    int boardCol = pieceCol + j;
                    if (boardRow >= 0 && boardRow < BOARD_ROWS && boardCol >= 0 && boardCol < BOARD_COLS) {
                        board[boardRow][boardCol] = currentPiece.getColor();
                    }
                }
            }
        }

        markFullRows();
        locked = true;
    }

    /**
     * Marks full rows with -1 instead of removing them, so for one interval they render in
     * colorOf's default light gray.
     */
    private void markFullRows() {
        for (int i = BOARD_ROWS - 1; i >= 0; i--) {
            boolean full = true;
            for (int j = 0; j < BOARD_COLS; j++) {
                if (board[i][j] == 0) {
                    full = false;
                    break;
                }
            }

            if (full) {
                // 将满行标记为特殊值
                for (int j = 0; j < BOARD_COLS; j++) {
                    board[i][j] = -1;
                }
                clearing = true;
            }
        }
    }

    /**
     * Marked -1 cells count as non-zero, so rows set by markFullRows are found full here. Removing
     * a row copies each row above it one row down and blanks row 0.
     */
    private void clearFullRows() {
        int linesCleared = 0;

        // 检查并清除满行
        for (int i = BOARD_ROWS - 1; i >= 0; i--) {
            boolean full = true;
            for (int j = 0; j < BOARD_COLS; j++) {
                if (board[i][j] == 0) {
                    full = false;
                    break;
                }
            }

            if (full) {
                // 将上面的行下移
                for (int k = i; k > 0; k--) {
                    System.arraycopy(board[k - 1], 0, board[k], 0, BOARD_COLS);
                }
                // 顶部行清空
                for (int j = 0; j < BOARD_COLS; j++) {
                    board[0][j] = 0;
                }
                linesCleared++;
                // Together with the loop's i-- this tests the same index again, because the row
                // above has just moved into it. If rows 18 and 19 are full, row 19 is removed, old
                // row 18 lands at 19 and is removed too, giving linesCleared 2.
                i++; // 重新检查当前行
            }
        }

        if (linesCleared > 0) {
            lines += linesCleared;
            // 按消除行数的平方计分
            switch (linesCleared) {
                case 1 -> score += 50;
                case 2 -> score += 200;
                case 3 -> score += 450;
                case 4 -> score += 800;
                default -> score += 50 * linesCleared * linesCleared;
            }

            // 每消10行升级一次
            level = lines / 10 + 1;
        }
    }

    /**
     * Moves only when the new position is free and reports whether the piece moved; moveRight
     * works the same way.
     */
    public boolean moveLeft() {
        if (canControl() && !collides(currentPiece, pieceCol - 1, pieceRow)) {
            pieceCol--;
            return true;
        }
        return false;
    }

    public boolean moveRight() {
        if (canControl() && !collides(currentPiece, pieceCol + 1, pieceRow)) {
            pieceCol++;
            return true;
        }
        return false;
    }

    /**
     * Never locks the piece; when blocked it only returns false, and tick does the lock.
     */
    public boolean moveDown() {
        if (!canControl()) return false;
        if (!collides(currentPiece, pieceCol, pieceRow + 1)) {
            pieceRow++;
            return true;
        }
        return false;
    }

    /**
     * Drops the piece to the lowest free row and locks it at once. Setting countdown to 0 delays
     * the row clear and the spawn by a full gravity interval.
     */
    public void hardDrop() {
        if (!canControl()) return;

        // 快速下落到底
        while (!collides(currentPiece, pieceCol, pieceRow + 1)) {
            pieceRow++;
        }

        lockPiece();

        countdown = 0;
    }

    /**
     * If the rotated piece collides in place, the row is kept. Columns are scanned leftward from
     * pieceCol - 1 down to 0, then rightward up to BOARD_COLS, and the first free one is taken.
     * Every left column is tried before any right one, so a fit three columns left wins over one
     * column right. With no fit, the piece stays unrotated.
     */
    public void rotatePiece() {
        if (!canControl()) return;

        Piece rotated = currentPiece.rotated();

        // 简单的墙踢机制
        if (collides(rotated, pieceCol, pieceRow)) {
            // 尝试左移
            for (int i = pieceCol - 1; i >= 0; i--) {
                if (!collides(rotated, i, pieceRow)) {
                    pieceCol = i;
                    currentPiece = rotated;
                    return;
                }
            }
            // 尝试右移
            for (int i = pieceCol + 1; i <= BOARD_COLS; i++) {
                if (!collides(rotated, i, pieceRow)) {
                    pieceCol = i;
                    currentPiece = rotated;
                    return;
                }
            }
            // 无法旋转
        } else {
            currentPiece = rotated;
        }
    }

    /**
     * During play this freezes the game by setting over while running stays true; while idle it
     * restores the idle board. The best-score check runs in both cases.
     */
    @Override
    public void endGame() {
        if (running) {
            over = true;
        } else {
            reset();
        }
        var record = PlayerRecordData.getClientInstance();
        var topScore = record.getTetrisScore(playerId);
        // A score is sent only when it is above the stored best for this player.
        if (score <= topScore) {
            return;
        }
        RecordSender.setTetrisScore(playerId, score);
    }

    /**
     * Returns at once when f_93624_ is false. The board cells, falling piece and preview are drawn
     * in the first block, and the texts and overlays in a second block set up the same way.
     */
    @Override
    protected void m_87963_(@NotNull GuiGraphics gg, int pMouseX, int pMouseY, float pPartialTick) {
        if (!f_93624_) {
            return;
        }

        Font font = contextSupplier.get().getFont();
        float scale = contextSupplier.get().getScale();

        gg.m_280168_().m_85836_();
        gg.m_280168_().m_252880_(m_252754_(), m_252907_(), 0);
        gg.m_280168_().m_85841_(scale, scale, 1f);

        // 绘制游戏板
        for (int i = 0; i < BOARD_ROWS; i++) {
            for (int j = 0; j < BOARD_COLS; j++) {
                int cellValue = board[i][j];
                // Any non-zero value is drawn filled, including -1 for a marked row.
                if (cellValue != 0) {
                    int color = colorOf(cellValue);
                    drawCell(gg, j, i, color);
                } else {
                    // 空的格子，画深灰色
                    drawEmptyCell(gg, j, i);
                }
            }
        }

        // 绘制当前正在下落的方块
        if (currentPiece != null && !isGameOver() && !clearing && !locked) {
            int[][] s = currentPiece.getShape();
            int color = colorOf(currentPiece.getColor());

            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 4; j++) {
                    if (s[i][j] != 0) {
                        drawCell(gg, pieceCol + j, pieceRow + i, color);
                    }
                }
            }
        }

        // 绘制下一个方块预览
        if (nextPiece != null) {
            int[][] s = nextPiece.getShape();
            int color = colorOf(nextPiece.getColor());

            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 4; j++) {
                    if (s[i][j] != 0) {
                        int x = NEXT_LEFT + j * CELL_SIZE;
                        int y = NEXT_TOP + i * CELL_SIZE;
                        gg.m_280509_(x, y, x + CELL_SIZE - 1, y + CELL_SIZE - 1, color);
                    }
                }
            }

            // 下一个方块标签
            gg.m_280653_(
                    font,
                    Translator.translate(MessageType.GUI, "phone.games.tetris.next_piece"),
                    NEXT_LEFT + 12,
                    NEXT_TOP - 8,
                    ChatColor.LIGHT_GRAY.toArgb()
            );
        }


        // 恢复变换
        gg.m_280168_().m_85849_();

        gg.m_280168_().m_85836_();
        gg.m_280168_().m_252880_(m_252754_(), m_252907_(), 2);
        gg.m_280168_().m_85841_(scale, scale, 1f);

        // 绘制分数
        if (running) {
            gg.m_280653_(font, Translator.translate(MessageType.GUI,
                            "phone.games.tetris.score",
                            Translator.formatNumber("0000", score)
                    ),
                    60, 0, ChatColor.LIGHT_GRAY.toArgb());

            // 在预览区下方显示消除行数和等级
            gg.m_280653_(
                    font,
                    Translator.translate(MessageType.GUI, "phone.games.tetris.cleared_line"),
                    NEXT_LEFT + 12,
                    135,
                    ChatColor.LIGHT_GRAY.toArgb()
            );
            gg.m_280653_(
                    font,
                    Component.m_237113_(String.valueOf(lines)),
                    NEXT_LEFT + 12,
                    146,
                    ChatColor.LIGHT_GRAY.toArgb()
            );

            gg.m_280653_(
                    font,
                    Translator.translate(MessageType.GUI, "phone.games.tetris.level"),
                    NEXT_LEFT + 12,
                    157,
                    ChatColor.LIGHT_GRAY.toArgb()
            );

            gg.m_280653_(
                    font,
                    Component.m_237113_(String.valueOf(level)),
                    NEXT_LEFT + 12,
                    168,
                    ChatColor.LIGHT_GRAY.toArgb()
            );
        }

        // 绘制倒计时
        if (countdown > -60 && countdown < 0) {
            gg.m_280168_().m_85836_();
            gg.m_280168_().m_252880_(60.0f, 80f, 0);
            gg.m_280168_().m_85841_(2f, 2f, 1f);
            if (countdown <= -45) {
                gg.m_280653_(font, Component.m_237113_("3"), 0, 0,
                        0xFFFFFFFF);
            } else if (countdown <= -30) {
                gg.m_280653_(font, Component.m_237113_("2"), 0, 0,
                        0xFFFFFFFF);
            } else if (countdown <= -15) {
                gg.m_280653_(font, Component.m_237113_("1"), 0, 0,
                        0xFFFFFFFF);
            } else {
                gg.m_280653_(font, Component.m_237113_("Start!"), 0, 0,
                        0xFFFFFFFF);
            }
            gg.m_280168_().m_85849_();
        }

        // 游戏结束显示
        if (over) {
            gg.m_280168_().m_85836_();
            gg.m_280168_().m_252880_(60.0f, 60f, 0);
            gg.m_280168_().m_85841_(1.6f, 1.6f, 1f);
            gg.m_280653_(font, Component.m_237113_("GAME OVER!"), 0, 0,
                    0xFFFFFFFF);
            gg.m_280168_().m_85849_();

            gg.m_280653_(font, Translator.translate(MessageType.GUI, "phone.games.tetris.score", score),
                    60, 90, 0xFFFFFFFF);
        }

        gg.m_280168_().m_85849_();
    }


    /**
     * Values 1 to 7 match the Piece color indices; any other value, including -1, is light gray.
     */
    private int colorOf(int v) {
        return switch (v) {
            case 1 -> ChatColor.DARK_AQUA.toArgb();
            case 2 -> ChatColor.YELLOW.toArgb();
            case 3 -> ChatColor.PURPLE.toArgb();
            case 4 -> ChatColor.DARK_GREEN.toArgb();
            case 5 -> ChatColor.DARK_RED.toArgb();
            case 6 -> ChatColor.GOLD.toArgb();
            case 7 -> ChatColor.BLUE.toArgb();
            default -> ChatColor.LIGHT_GRAY.toArgb();
        };
    }

    private void drawCell(GuiGraphics gg, int col, int row, int color) {
        int x = BOARD_LEFT + col * CELL_SIZE;
        int y = BOARD_TOP + row * CELL_SIZE;
        gg.m_280509_(x, y, x + CELL_SIZE - 1, y + CELL_SIZE - 1, color);
    }

    /**
     * Empty cells are filled dark gray so the grid shows against the background.
     */
    private void drawEmptyCell(GuiGraphics gg, int col, int row) {
        int x = BOARD_LEFT + col * CELL_SIZE;
        int y = BOARD_TOP + row * CELL_SIZE;
        gg.m_280509_(x, y, x + CELL_SIZE - 1, y + CELL_SIZE - 1,
                ChatColor.rgb(40, 40, 40));
    }

    /**
     * Advances the game by one tick; input alone never makes pieces fall on their own.
     */
    @Override
    public void tick() {
        // A state with over set but running clear is put back to the idle board.
        if (!running && over) {
            reset();
        }
        if (isRunning()) {
            countdown++;

            // The gravity interval is 10 ticks at level 1, 6 at level 5 and 1 from level 10 up,
            // for example max(1, 10 - 14) = 1 at level 15.
            int gravityTicks = Math.max(1, 10 - (level - 1));
            if (countdown >= gravityTicks) {
                // Finishes a lock pause: marked rows are removed, then the next piece spawns,
                // which may call endGame. The flags are cleared only after the spawn.
                if (clearing || locked) {
                    clearFullRows();

                    spawnPiece();
                    clearing = false;
                    locked = false;
                } else {
                    // The piece falls one row, or locks when the row below is blocked.
                    if (!collides(currentPiece, pieceCol, pieceRow + 1)) {
                        pieceRow++;
                    } else {
                        lockPiece();
                    }
                }
                // Each step restarts the interval count, so the lock pause also lasts one full
                // interval.
                countdown = 0;
            }
        }
    }

    @Override
    public boolean m_7933_(int pKeyCode, int pScanCode, int pModifiers) {
        if (canControl()) {
            switch (pKeyCode) {
                case GLFW.GLFW_KEY_A, GLFW.GLFW_KEY_LEFT -> moveLeft();
                case GLFW.GLFW_KEY_D, GLFW.GLFW_KEY_RIGHT -> moveRight();
                case GLFW.GLFW_KEY_S, GLFW.GLFW_KEY_DOWN -> moveDown();
                case GLFW.GLFW_KEY_W, GLFW.GLFW_KEY_UP -> rotatePiece();
                case GLFW.GLFW_KEY_SPACE -> hardDrop();
            }
        }
        return false;
    }

    @Override
    public boolean m_7920_(int pKeyCode, int pScanCode, int pModifiers) {
        return super.m_7920_(pKeyCode, pScanCode, pModifiers);
    }

    @Override
    protected boolean m_93680_(double pMouseX, double pMouseY) {
        // Returns false for every point.
        return false;
    }

    @Override
    protected void m_168797_(@NotNull NarrationElementOutput narrationElementOutput) {
    }
}
