/*
 * Runs a tick-driven Pac-Man game on the client and shares it with a second player through server
 * packets. tick drives a state machine: READY counts down into PLAYING, where play moves the
 * actors at fractional speeds, eats items and checks collisions. From PLAYING, DYING leads to
 * afterDeath and finish, and CLEARED leads to the next level. One static Session and the static
 * active board are shared by all instances. The static on* hooks find the board through boardFor
 * and change its state, while start, dismiss, tick, afterDeath and finish send
 * SessionSignalPackets back. save and load turn the board into an NBT tag for relay watching and
 * handover, and initialize must run on each layout so the hooks reach the right board.
 */
package com.pribevo.rfm.game;

import com.pribevo.rfm.client.ChatColor;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.games.PacmanScreen;
import com.pribevo.rfm.network3.PacketHandler;
import com.pribevo.rfm.packet.SessionSignalPacket;
import com.pribevo.rfm.phone3.ModRegistration.SoundRegistry;
import com.pribevo.rfm.picture.TimeSyncManager;
import com.pribevo.rfm.playerrecord.PlayerRecordData;
import com.pribevo.rfm.request.RecordSender;
import com.pribevo.rfm.screen.WidgetFactory;
import com.pribevo.rfm.state.SessionType;

import java.util.Random;
import java.util.UUID;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.glfw.GLFW;

/**
 * Pac-Man in arcade-screen units: a 224x288 box of 28x36 tiles of 8, the maze on rows 3 to 33.
 * Dots score 10, power pellets 50 and turn the ghosts blue; blue ghosts score 200, 400, 800 and
 * 1600 for one pellet. Ghosts alternate scatter (each to its corner) and chase (Blinky: Pac-Man's
 * tile; Pinky: four tiles ahead; Inky: Blinky's vector through the tile two ahead, doubled; Clyde:
 * Pac-Man while further than eight tiles, else his corner). Contact with a ghost costs a life, 10000
 * points give one extra life, clearing every dot starts the next level.
 * <p>
 * Two players share a session (held statically, as SessionPacket reaches it with no board at hand).
 * Relay: the relay host plays and sends snapshots, the other watches; a death hands control over.
 * Competition: the inviter starts, both play their own maze and report score and game over; the
 * server settles, saves both scores and sends the result.
 */
@OnlyIn(Dist.CLIENT)
public class PacmanGameBoard extends BaseGameWidget {
    /**
     * ROWS counts only the maze. MAZE_TOP shifts maze row 0 down 24 units, which leaves three tile
     * rows above for score and level and two below for lives: 24 + 31 * 8 + 16 = 288.
     */
    public static final int WIDTH = 224, HEIGHT = 288, TILE = 8, COLS = 28, ROWS = 31;
    private static final int MAZE_TOP = 3 * TILE;
    /**
     * Directions index DX and DY, and d and (d + 2) % 4 are always opposite. reverseGhosts,
     * chooseDir and movePac rely on that.
     */
    static final int UP = 0, LEFT = 1, DOWN = 2, RIGHT = 3;
    private static final int[] DX = {0, -1, 0, 1}, DY = {-1, 0, 1, 0};
    /** The left half of the maze; the right half mirrors it. o = power pellet, - = ghost house door. */
    private static final String[] HALF_MAZE = {
            "##############", "#............#", "#.####.#####.#", "#o####.#####.#", "#.####.#####.#",
            "#.............", "#.####.##.####", "#.####.##.####", "#......##....#", "######.##### #",
            "     #.##### #", "     #.##     ", "     #.## ###-", "######.## #   ", "      .   #   ",
            "######.## #   ", "     #.## ####", "     #.##     ", "     #.## ####", "######.## ####",
            "#............#", "#.####.#####.#", "#.####.#####.#", "#o..##....... ", "###.##.##.####",
            "###.##.##.####", "#......##....#", "#.##########.#", "#.##########.#", "#.............",
            "##############"};
    /**
     * Filled by the static block: each 14-character half row plus its reverse gives the 28 COLS.
     */
    private static final char[][] MAZE = new char[ROWS][];
    static final byte DOT = 1, PELLET = 2;
    /** Ghost house: the exit above the door, the door column (between tiles 13 and 14), the inside. */
    private static final int DOOR_X = 112, EXIT_Y = 11 * TILE + 4, HOUSE_Y = 14 * TILE + 4;
    /** Speeds in percent of 2.5 units a tick, for level 1, levels 2-4 and level 5 on. */
    private static final float FULL_SPEED = 2.5f;
    /**
     * Each table is indexed by lv from play: 0 for level 1, 1 for levels 2-4 and 2 from level 5.
     * For example, Pac-Man on level 1 moves 2.5 * 80 / 100 = 2 units a tick.
     */
    private static final int[] PAC = {80, 90, 100}, PAC_FRIGHT = {90, 95, 100}, GHOST = {75, 85, 95},
            GHOST_FRIGHT = {50, 55, 60}, GHOST_TUNNEL = {40, 45, 50};
    /**
     * Indexed by level - 1 and multiplied by 20 ticks in frighten. On level 17, where the entry is
     * 0, and from level 19 on, a pellet starts no fright.
     */
    private static final int[] FRIGHT_SECONDS = {6, 5, 4, 3, 2, 5, 2, 2, 1, 5, 2, 1, 1, 3, 1, 1, 0, 1};
    /**
     * Indexed by min(level, 13) - 1, so level 13 and every later level give 5000.
     */
    private static final int[] FRUIT_POINTS = {100, 300, 500, 500, 700, 700, 1000, 1000, 2000, 2000, 3000, 3000, 5000};
    /** Scatter, chase, scatter, ... in ticks; chase lasts for ever after the last. */
    private static final int[] PHASES = {140, 400, 140, 400, 100, 400, 100}, PHASES_LATE = {100, 400, 100, 400, 100};
    private static final int EXTRA_LIFE_SCORE = 10000, TOTAL_DOTS = 244;
    private static final int[] GHOST_COLORS = {0xFFFF0000, 0xFFFFB8FF, 0xFF00FFFF, 0xFFFFB852};
    /**
     * Scatter targets are in tiles, and some lie outside the maze (rows -3 and 32). chooseDir only
     * compares distances to them, so they need not be reachable.
     */
    private static final int[][] CORNERS = {{25, -3}, {2, -3}, {27, 32}, {0, 32}};

    static {
        for (int r = 0; r < ROWS; r++) {
            String half = HALF_MAZE[r];
            MAZE[r] = (half + new StringBuilder(half).reverse()).toCharArray();
        }
    }

    /**
     * READY, DYING and CLEARED count timer down. OVER, WAITING and RESULT end solo, competition
     * and finished session games. WATCHING shows a relay host's snapshots.
     */
    enum State {IDLE, READY, PLAYING, DYING, CLEARED, OVER, WATCHING, WAITING, RESULT}

    /**
     * OUT roams the maze and HOUSE waits inside. LEAVING walks to the door column and up to
     * EXIT_Y. EYES heads back to the tile above the door. ENTERING sinks to HOUSE_Y and then turns
     * into LEAVING.
     */
    enum Home {OUT, HOUSE, LEAVING, EYES, ENTERING}

    static class Actor {
        int x, y, dir;
        float moves;
        Home home = Home.OUT;
        boolean frightened;

        int col() {
            return Math.floorMod(x / TILE, COLS);
        }

        int row() {
            return y / TILE;
        }

        boolean atCenter() {
            // Tile centres sit at offset 4 inside each 8-unit tile. Turning and eating happen only
            // there, which is why actors advance one unit per step.
            return x % TILE == 4 && y % TILE == 4;
        }

        /** Whole units to move this tick at the given percentage of full speed. */
        int steps(int percent) {
            // Fractions carry over between ticks. At 75%, a tick adds 1.875 and gives 1 step with
            // 0.875 left; the next reaches 2.75 and gives 2 steps with 0.75 left.
            moves += FULL_SPEED * percent / 100f;
            int n = (int) moves;
            moves -= n;
            return n;
        }

        void step() {
            // x wraps over the 224-unit width, which joins the open ends of row 14 into a tunnel.
            // y never wraps because open() closes rows outside the maze.
            x = Math.floorMod(x + DX[dir], COLS * TILE);
            y += DY[dir];
        }
    }

    /** The 1P (inviter) and 2P players of the session. */
    public static final class Players {
        public final UUID first, second;

        Players(UUID first, UUID second) {
            this.first = first;
            this.second = second;
        }
    }

    private static final class Session {
        final UUID id, playerA, playerB;
        final SessionType mode;
        /**
         * relayHost changes on each handover. ready is set when the server's start time arrives.
         * opponentScore is filled from competition snapshots.
         */
        UUID relayHost;
        boolean ready;
        int opponentScore;

        Session(UUID id, UUID playerA, UUID playerB, UUID relayHost, SessionType mode) {
            this.id = id;
            this.playerA = playerA;
            this.playerB = playerB;
            this.relayHost = relayHost;
            this.mode = mode;
        }

        UUID other(UUID player) {
            // Any id other than playerA gives playerA.
            return playerA.equals(player) ? playerB : playerA;
        }
    }

    /**
     * Static and shared by every board, so the session outlives a board being rebuilt. Only one
     * session is held at a time.
     */
    @Nullable
    private static Session session;
    /** The board last laid out by a screen; the session hooks act on it. */
    @Nullable
    private static PacmanGameBoard active;

    State state = State.IDLE;
    /** For a watcher: the state of the game being watched. */
    private State shown = State.IDLE;
    /**
     * Ticks left in READY, DYING or CLEARED.
     */
    int timer;
    /**
     * Holds DOT, PELLET or 0 per tile, in maze rows without the MAZE_TOP offset.
     */
    final byte[][] items = new byte[ROWS][COLS];
    int dotsLeft, dotsEaten;
    int score, level, lives;
    boolean extraLifeGiven;
    final Actor pac = new Actor();
    final Actor[] ghosts = {new Actor(), new Actor(), new Actor(), new Actor()};
    /**
     * The last key pressed. movePac adopts it at the next tile centre where it is open, or at once
     * if it is a reversal.
     */
    int wantedDir;
    /**
     * ghostsEaten counts blue ghosts eaten since the last pellet and doubles the reward each time.
     */
    int frightTicks, ghostsEaten;
    /**
     * phase and phaseTicks drive scatter and chase. idleTicks counts ticks since the last dot or
     * release. siren is the stage last played, with 0 for none. ticks is a free-running counter
     * used for blinking and snapshot pacing.
     */
    private int phase, phaseTicks, fruitTicks, idleTicks, siren, ticks;
    /**
     * resumeSent limits each board to one resume request.
     */
    private boolean chompFlip, resumeSent;
    private int resultA, resultB;
    @Nullable
    private UUID resultPlayerA, resultPlayerB, winner;
    private boolean competitionResult;
    private final Random random = new Random();

    public PacmanGameBoard(Supplier<WidgetFactory> contextSupplier, int x, int y, UUID playerId) {
        super(contextSupplier, x, y, WIDTH, HEIGHT, playerId);
    }

    // ---- host API ----

    /**
     * Called on every layout: this board becomes the one the session hooks reach. A new board asks
     * the server once whether its player is in a running session.
     */
    public void initialize() {
        active = this;
        if (!resumeSent) {
            resumeSent = true;
            if (session == null) {
                // Skipped when a session is already known, since the hooks reach this board
                // through active anyway.
                PacketHandler.sendToServer(SessionSignalPacket.resume());
            }
        }
    }

    @Override
    public boolean isIdle() {
        return state == State.IDLE;
    }

    @Override
    public boolean isGameOver() {
        // WAITING is not included: the competition player's game has ended, but the result is
        // still pending.
        return state == State.OVER || state == State.RESULT;
    }

    public boolean hasResult() {
        return state == State.RESULT;
    }

    @Nullable
    public Players getPlayers() {
        return session == null ? null : new Players(session.playerA, session.playerB);
    }

    /**
     * Solo: a new game. Relay: only the relay host starts. Competition: the inviter asks the server
     * for the common start time; the game begins with READY on both sides.
     */
    @Override
    public void start() {
        if (session == null) {
            // 60 ticks of READY before play starts, 3 s at 20 ticks a second.
            newGame(60);
            return;
        }
        UUID me = me();
        if (session.mode == SessionType.RELAY) {
            // On the watcher's side start does nothing, so that player keeps watching the host.
            if (session.relayHost.equals(me)) {
                newGame(60);
            }
        } else if (session.playerA.equals(me) && !session.ready) {
            PacketHandler.sendToServer(SessionSignalPacket.start(session.id));
        }
    }

    @Override
    public void reset() {
        // Only the state is reset; score, maze and actors stay as they were.
        state = State.IDLE;
    }

    /** A running game ends as if the last life were lost. */
    @Override
    public void endGame() {
        // finish applies the session rules, so ending early counts like losing the last life.
        if (isRunning()) {
            finish();
        }
    }

    /** Back to idle, dropping any result and leaving the session. */
    public void dismiss() {
        state = State.IDLE;
        competitionResult = false;
        if (session != null) {
            // The server is told before the local session is dropped, because the packet needs
            // session.id.
            PacketHandler.sendToServer(SessionSignalPacket.leave(session.id));
            session = null;
        }
    }

    public void backToMenu() {
        dismiss();
    }

    // ---- session hooks (SessionPacket) ----

    public static void onSessionStarted(UUID sessionId, UUID playerA, UUID playerB, UUID relayHost, SessionType mode) {
        UUID me = me();
        // Sessions this client is not part of are ignored, and me is null when there is no local
        // player.
        if (me == null || !me.equals(playerA) && !me.equals(playerB)) {
            return;
        }
        // A repeated message for the same session keeps the existing Session, so its relayHost,
        // ready and opponentScore survive.
        if (session == null || !session.id.equals(sessionId)) {
            session = new Session(sessionId, playerA, playerB, relayHost, mode);
            // A shown result stays visible; any other state of the board, a running game included,
            // drops to IDLE for the new session.
            if (active != null && active.state != State.RESULT) {
                active.state = State.IDLE;
            }
        }
        // The guest accepts in the messages, with no board open.
        if (!(Minecraft.m_91087_().f_91080_ instanceof PacmanScreen)) {
            new PacmanScreen(me, null, null).open();
        }
    }

    public static void onState(UUID sessionId, UUID sourcePlayer, UUID relayHost, @Nullable CompoundTag state) {
        // boardFor gives null for an id other than the current session's, so late packets have no
        // effect. After it succeeds, session is non-null, and the lines below rely on that.
        PacmanGameBoard board = boardFor(sessionId);
        if (board == null || state == null) {
            return;
        }
        boolean mine = sourcePlayer.equals(me());
        // Each competitor plays their own maze, so only the opponent's score is taken from their
        // snapshots.
        if (session.mode == SessionType.COMPETITION) {
            if (!mine) {
                session.opponentScore = state.m_128451_("score");
            } else if (state.m_128471_("gameOver") && board.isRunning()) {
                // Sent back on a resume: this player's game had already ended.
                board.state = State.WAITING;
            }
        } else if (!mine) {
            // A relay watcher's whole board is replaced by the host's snapshot.
            board.load(state);
            if (state.m_128471_("gameOver")) {
                board.state = State.RESULT;
                // At a relay game over, the shared final score becomes this player's record too,
                // if it is higher.
                board.saveRecord();
            } else {
                board.state = State.WATCHING;
            }
        }
    }

    public static void onSwitch(UUID sessionId, UUID newRelayHost, CompoundTag state) {
        PacmanGameBoard board = boardFor(sessionId);
        if (board == null) {
            return;
        }
        session.relayHost = newRelayHost;
        board.load(state);
        if (newRelayHost.equals(me())) {
            // The state was taken right after the actors went back to their places.
            board.resetActors();
            board.state = State.READY;
            // 40 ticks, 2 s, of READY before the new host plays on.
            board.timer = 40;
        } else {
            board.state = State.WATCHING;
        }
    }

    public static void onReady(UUID sessionId, long startTimeMs) {
        PacmanGameBoard board = boardFor(sessionId);
        if (board == null) {
            return;
        }
        session.ready = true;
        // Milliseconds to the common start, divided by 50 ms a tick and clamped to 1..100. For
        // example, 2300 ms away gives 46 ticks of READY, and a start already past gives 1.
        long wait = (startTimeMs - TimeSyncManager.currentSyncedTime()) / 50;
        board.newGame((int) Math.max(1, Math.min(wait, 100)));
    }

    public static void onResult(UUID sessionId, UUID playerA, UUID playerB, int scoreA, int scoreB, @Nullable UUID winner) {
        PacmanGameBoard board = boardFor(sessionId);
        if (board == null) {
            return;
        }
        board.resultPlayerA = playerA;
        board.resultPlayerB = playerB;
        board.resultA = scoreA;
        board.resultB = scoreB;
        board.winner = winner;
        // This makes drawResult show both players and the winner instead of a single score.
        board.competitionResult = true;
        board.state = State.RESULT;
    }

    public static void onEnded(UUID sessionId) {
        PacmanGameBoard board = boardFor(sessionId);
        // boardFor must run before session is cleared, since it matches against it.
        session = null;
        if (board == null) {
            return;
        }
        // A game still being played goes on alone; a watcher or a waiting player has nothing left.
        if (board.state == State.WATCHING) {
            board.state = State.IDLE;
        } else if (board.state == State.WAITING) {
            board.state = State.OVER;
        }
    }

    @Nullable
    private static PacmanGameBoard boardFor(UUID sessionId) {
        return session != null && session.id.equals(sessionId) ? active : null;
    }

    @Nullable
    private static UUID me() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        return player == null ? null : player.m_20148_();
    }

    // ---- rules ----

    private boolean isRunning() {
        return state == State.READY || state == State.PLAYING || state == State.DYING || state == State.CLEARED;
    }

    private void newGame(int readyTicks) {
        score = 0;
        level = 1;
        lives = 3;
        extraLifeGiven = false;
        competitionResult = false;
        // fillMaze and then resetActors, so the maze counters, siren, every actor and the phase,
        // fruit and idle timers all start fresh.
        fillMaze();
        resetActors();
        state = State.READY;
        timer = readyTicks;
        playSound(SoundRegistry.PACMAN_BEGINNING);
    }

    private void fillMaze() {
        dotsLeft = 0;
        dotsEaten = 0;
        siren = 0;
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLS; c++) {
                char ch = MAZE[r][c];
                // Each '.' and 'o' becomes an item and counts in dotsLeft. Walls, spaces and the
                // door give none.
                items[r][c] = ch == '.' ? DOT : ch == 'o' ? PELLET : 0;
                if (items[r][c] != 0) dotsLeft++;
            }
        }
    }

    private void resetActors() {
        // x = 112 is a tile edge, not a centre, so Pac-Man first walks 4 units left to the centre
        // of tile 13 before he can eat or turn.
        place(pac, DOOR_X, 23 * TILE + 4, LEFT, Home.OUT);
        wantedDir = LEFT;
        // Blinky starts outside, just above the door. The other three wait in the house at 16
        // units either side of the door column.
        place(ghosts[0], DOOR_X, EXIT_Y, LEFT, Home.OUT);
        place(ghosts[1], DOOR_X, HOUSE_Y, UP, Home.HOUSE);
        place(ghosts[2], DOOR_X - 16, HOUSE_Y, UP, Home.HOUSE);
        place(ghosts[3], DOOR_X + 16, HOUSE_Y, UP, Home.HOUSE);
        frightTicks = 0;
        phase = 0;
        phaseTicks = 0;
        fruitTicks = 0;
        idleTicks = 0;
    }

    private static void place(Actor a, int x, int y, int dir, Home home) {
        a.x = x;
        a.y = y;
        a.dir = dir;
        a.home = home;
        a.frightened = false;
        a.moves = 0;
    }

    @Override
    public void tick() {
        ticks++;
        switch (state) {
            case READY -> {
                if (--timer <= 0) {
                    state = State.PLAYING;
                    // Resetting siren to 0 makes updateSiren play the current stage even if it was
                    // already the last one played.
                    siren = 0;
                    updateSiren();
                }
            }
            case PLAYING -> play();
            case DYING -> {
                if (--timer <= 0) afterDeath();
            }
            case CLEARED -> {
                if (--timer <= 0) {
                    // A cleared level keeps score and lives; only the maze and actors are
                    // refilled.
                    level++;
                    fillMaze();
                    resetActors();
                    state = State.READY;
                    timer = 40;
                }
            }
            default -> {
            }
        }
        // Relay: the host shows the watcher every other tick; competition: the score once a second.
        if (session != null && isRunning() && (session.mode == SessionType.RELAY
                ? session.relayHost.equals(me()) && ticks % 2 == 0 : session.ready && ticks % 20 == 0)) {
            sendSnapshot(false);
        }
    }

    private void play() {
        // Scatter and chase timing pauses while ghosts are blue, because phaseTicks only advances
        // when frightTicks is 0.
        if (frightTicks > 0) {
            if (--frightTicks == 0) {
                for (Actor g : ghosts) g.frightened = false;
                // Now that frightTicks is 0, updateSiren can play a stage change that fright held
                // back.
                updateSiren();
            }
        } else {
            int[] phases = level < 5 ? PHASES : PHASES_LATE;
            if (phase < phases.length && ++phaseTicks >= phases[phase]) {
                phase++;
                phaseTicks = 0;
                // Each phase switch reverses every roaming ghost.
                reverseGhosts();
            }
        }
        if (fruitTicks > 0) fruitTicks--;
        releaseGhosts();

        int lv = level == 1 ? 0 : level < 5 ? 1 : 2;
        // Pac-Man moves one unit at a time so no tile centre is skipped. Eating the last dot ends
        // PLAYING, and then the tick stops there.
        for (int n = pac.steps(frightTicks > 0 ? PAC_FRIGHT[lv] : PAC[lv]); n > 0; n--) {
            movePac();
            if (state != State.PLAYING) return;
        }
        // Collisions are checked after Pac-Man moves and again after the ghosts move.
        if (collide()) return;
        for (Actor g : ghosts) {
            // Eyes run at 200% and ghosts in or at the house at 50%. A roaming ghost is slowed in
            // the tunnel, on row 14 outside columns 6 to 21.
            int percent = switch (g.home) {
                case EYES -> 200;
                case HOUSE, LEAVING, ENTERING -> 50;
                default -> g.frightened ? GHOST_FRIGHT[lv]
                        : g.row() == 14 && (g.col() < 6 || g.col() > 21) ? GHOST_TUNNEL[lv] : GHOST[lv];
            };
            for (int n = g.steps(percent); n > 0; n--) {
                moveGhost(g);
            }
        }
        collide();
    }

    private static boolean open(int col, int row) {
        // Rows outside the maze are closed, while columns wrap.
        if (row < 0 || row >= ROWS) return false;
        char ch = MAZE[row][Math.floorMod(col, COLS)];
        // The door '-' is closed here. Only LEAVING and ENTERING ghosts cross it, and their moves
        // do not use open().
        return ch != '#' && ch != '-';
    }

    private void movePac() {
        if (pac.atCenter()) {
            int c = pac.col(), r = pac.row();
            eat(c, r);
            if (state != State.PLAYING) return;
            // At a centre, the wanted way is taken if its next tile is open. Pac-Man stops while
            // his current way is blocked.
            if (open(c + DX[wantedDir], r + DY[wantedDir])) pac.dir = wantedDir;
            if (!open(c + DX[pac.dir], r + DY[pac.dir])) return;
        } else if (wantedDir == (pac.dir + 2) % 4) {
            pac.dir = wantedDir;
        }
        pac.step();
    }

    private void eat(int c, int r) {
        // The fruit sits on row 17 at columns 13 and 14 while fruitTicks runs. It is collected at
        // either tile's centre, and its points depend on the level.
        if (fruitTicks > 0 && r == 17 && (c == 13 || c == 14)) {
            fruitTicks = 0;
            addScore(FRUIT_POINTS[Math.min(level, FRUIT_POINTS.length) - 1]);
            playSound(SoundRegistry.PACMAN_EAT_FRUIT);
        }
        byte item = items[r][c];
        if (item == 0) return;
        items[r][c] = 0;
        dotsLeft--;
        dotsEaten++;
        idleTicks = 0;
        playSound(chompFlip ? SoundRegistry.PACMAN_CHOMP_2 : SoundRegistry.PACMAN_CHOMP_1);
        chompFlip = !chompFlip;
        if (item == PELLET) {
            addScore(50);
            frighten();
        } else {
            addScore(10);
        }
        // The fruit appears for 190 ticks, 9.5 s, after the 70th and the 170th dot.
        if (dotsEaten == 70 || dotsEaten == 170) fruitTicks = 190;
        if (dotsLeft == 0) {
            state = State.CLEARED;
            timer = 40;
            playSound(SoundRegistry.PACMAN_INTERMISSION);
            // Return before updateSiren, since the level is over.
            return;
        }
        updateSiren();
    }

    private void addScore(int points) {
        score += points;
        // One extra life per game at most: extraLifeGiven is reset only by newGame.
        if (!extraLifeGiven && score >= EXTRA_LIFE_SCORE) {
            extraLifeGiven = true;
            lives++;
            playSound(SoundRegistry.PACMAN_EXTRA_LIFE);
        }
    }

    private void frighten() {
        int level0 = level - 1;
        // For example, level 1 gives 6 * 20 = 120 ticks. On level 17 the entry is 0, so the ghosts
        // only reverse and nothing turns blue.
        frightTicks = (level0 < FRIGHT_SECONDS.length ? FRIGHT_SECONDS[level0] : 0) * 20;
        ghostsEaten = 0;
        reverseGhosts();
        if (frightTicks > 0) {
            for (Actor g : ghosts) {
                // Only roaming ghosts turn blue; ghosts in the house or returning as eyes are not
                // affected.
                if (g.home == Home.OUT) g.frightened = true;
            }
            playSound(SoundRegistry.PACMAN_FRIGHT);
        }
    }

    private void reverseGhosts() {
        for (Actor g : ghosts) {
            if (g.home == Home.OUT) g.dir = (g.dir + 2) % 4;
        }
    }

    /** In order Pinky, Inky, Clyde, each once enough dots are eaten, or after 4 s without a dot. */
    private void releaseGhosts() {
        // Thresholds by level: level 1 releases Pinky at 0 dots, Inky at 30 and Clyde at 60. From
        // level 3 every threshold is 0.
        int[] limits = level == 1 ? new int[]{0, 0, 30, 60} : level == 2 ? new int[]{0, 0, 0, 50} : new int[4];
        // idleTicks is reset by eating and by each release, so 80 ticks (4 s) without either
        // releases the next ghost anyway.
        idleTicks++;
        for (int i = 1; i < 4; i++) {
            if (ghosts[i].home != Home.HOUSE) continue;
            if (dotsEaten >= limits[i] || idleTicks >= 80) {
                ghosts[i].home = Home.LEAVING;
                idleTicks = 0;
            }
            // Only the first ghost still in the house is checked each tick, so releases happen one
            // at a time and in order.
            return;
        }
    }

    private void moveGhost(Actor g) {
        switch (g.home) {
            case HOUSE -> {
            }
            case LEAVING -> {
                // Centres on the door column one unit at a time, rises to EXIT_Y and then roams
                // heading left. These moves ignore walls and the door.
                if (g.x != DOOR_X) {
                    g.x += Integer.signum(DOOR_X - g.x);
                } else if (g.y > EXIT_Y) {
                    g.y--;
                } else {
                    g.home = Home.OUT;
                    g.dir = LEFT;
                }
            }
            case ENTERING -> {
                if (g.y < HOUSE_Y) {
                    g.y++;
                } else {
                    // After reaching HOUSE_Y the ghost leaves straight away, so an eaten ghost
                    // returns to play after one trip.
                    g.home = Home.LEAVING;
                }
            }
            default -> {
                if (g.atCenter()) {
                    // Eyes switch to ENTERING at the tile above the door and snap to the door
                    // column, so the descent lines up with the door.
                    if (g.home == Home.EYES && g.row() == 11 && (g.col() == 13 || g.col() == 14)) {
                        g.home = Home.ENTERING;
                        g.x = DOOR_X;
                        return;
                    }
                    g.dir = chooseDir(g);
                }
                g.step();
            }
        }
    }

    /**
     * At a tile centre a ghost never turns back; of the open ways it takes the one whose next tile
     * is nearest its target (ties: up, left, down, right), or a random one while blue.
     */
    private int chooseDir(Actor g) {
        int c = g.col(), r = g.row();
        int[] target = target(g);
        int best = -1, options = 0;
        long bestDistance = Long.MAX_VALUE;
        int[] open = new int[4];
        for (int d = 0; d < 4; d++) {
            // Reversing is excluded. In a dead end best stays -1, and the ghost turns back.
            if (d == (g.dir + 2) % 4 || !open(c + DX[d], r + DY[d])) continue;
            open[options++] = d;
            // Squared Euclidean distance in tiles, computed as long.
            long dx = c + DX[d] - target[0], dy = r + DY[d] - target[1];
            // The strict < keeps the first of equal distances, which follows the UP, LEFT, DOWN,
            // RIGHT order of d.
            if (dx * dx + dy * dy < bestDistance) {
                bestDistance = dx * dx + dy * dy;
                best = d;
            }
        }
        if (best < 0) return (g.dir + 2) % 4;
        // A blue ghost still computes best but takes a random open way instead.
        return g.frightened ? open[random.nextInt(options)] : best;
    }

    private int[] target(Actor g) {
        int index = g == ghosts[0] ? 0 : g == ghosts[1] ? 1 : g == ghosts[2] ? 2 : 3;
        if (g.home == Home.EYES) return new int[]{13, 11};
        int pc = pac.col(), pr = pac.row();
        // Phases 0, 2, 4 and so on are scatter.
        if (phase % 2 == 0) return CORNERS[index];
        return switch (index) {
            case 0 -> new int[]{pc, pr};
            // Pinky aims four tiles ahead. For example, Pac-Man at (14, 23) facing LEFT gives (10,
            // 23).
            case 1 -> new int[]{pc + 4 * DX[pac.dir], pr + 4 * DY[pac.dir]};
            // Inky reflects Blinky through the tile two ahead. With Pac-Man at (14, 23) facing UP
            // the pivot is (14, 21), and Blinky at (10, 15) gives (18, 27).
            case 2 -> new int[]{2 * (pc + 2 * DX[pac.dir]) - ghosts[0].col(), 2 * (pr + 2 * DY[pac.dir]) - ghosts[0].row()};
            default -> {
                int dx = ghosts[3].col() - pc, dy = ghosts[3].row() - pr;
                // A squared distance above 64 means more than 8 tiles; for example dx 6 and dy 6
                // give 72, so Clyde still chases.
                yield dx * dx + dy * dy > 64 ? new int[]{pc, pr} : CORNERS[3];
            }
        };
    }

    /** Pac-Man and a ghost on one tile: a blue ghost is eaten, any other ghost takes a life. */
    private boolean collide() {
        for (Actor g : ghosts) {
            // The test is by tile, and only roaming ghosts collide; eyes and house ghosts pass
            // through.
            if (g.home != Home.OUT || g.col() != pac.col() || g.row() != pac.row()) continue;
            if (g.frightened) {
                g.frightened = false;
                g.home = Home.EYES;
                // 200 << min(n, 3) gives 200, 400, 800 and 1600, and 1600 for every further ghost
                // on the same pellet.
                addScore(200 << Math.min(ghostsEaten++, 3));
                playSound(SoundRegistry.PACMAN_EAT_GHOST);
                playSound(SoundRegistry.PACMAN_RETREATING);
            } else {
                state = State.DYING;
                timer = 30;
                playSound(SoundRegistry.PACMAN_DEATH);
                // The first harmful ghost ends the check, so ghosts later in the array are not
                // eaten on that tick.
                return true;
            }
        }
        return false;
    }

    private void afterDeath() {
        lives--;
        if (lives <= 0) {
            finish();
            return;
        }
        resetActors();
        state = State.READY;
        timer = 40;
        // Relay: after a death the other player takes over.
        UUID me = me();
        // Only the current relay host hands over. It sends the other player's id with the saved
        // board, whose actors are back at their starts, and then watches.
        if (session != null && session.mode == SessionType.RELAY && session.relayHost.equals(me)) {
            PacketHandler.sendToServer(SessionSignalPacket.switchTo(session.id, session.other(me), save()));
            state = State.WATCHING;
        }
    }

    /** Game over: solo and relay keep the best score in the records; the competition waits for its result. */
    private void finish() {
        state = State.OVER;
        if (session == null) {
            saveRecord();
        } else if (session.mode == SessionType.COMPETITION) {
            // No record is saved here; the outcome comes back later through onResult.
            state = State.WAITING;
            sendSnapshot(true);
        } else {
            state = State.RESULT;
            sendSnapshot(true);
            saveRecord();
        }
    }

    private void saveRecord() {
        // Sent only when the score beats the best in the client's copy of the records.
        if (score > PlayerRecordData.getClientInstance().getPacManScore(playerId)) {
            RecordSender.setPacManScore(playerId, score);
        }
    }

    private void updateSiren() {
        // The stage runs 1 to 5 by the share of TOTAL_DOTS eaten. For example, 100 dots give 1 +
        // 500 / 244 = 3, and all 244 would give 6, capped at 5.
        int stage = Math.min(5, 1 + dotsEaten * 5 / TOTAL_DOTS);
        // During fright siren keeps its last stage, so a change is played once fright is over.
        if (frightTicks == 0 && stage != siren) {
            siren = stage;
            playSound(switch (stage) {
                case 1 -> SoundRegistry.PACMAN_SIREN_1;
                case 2 -> SoundRegistry.PACMAN_SIREN_2;
                case 3 -> SoundRegistry.PACMAN_SIREN_3;
                case 4 -> SoundRegistry.PACMAN_SIREN_4;
                default -> SoundRegistry.PACMAN_SIREN_5;
            });
        }
    }

    protected void playSound(RegistryObject<SoundEvent> sound) {
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(sound.get(), 1f, 1f));
    }

    private void sendSnapshot(boolean gameOver) {
        CompoundTag tag = save();
        tag.m_128379_("gameOver", gameOver);
        PacketHandler.sendToServer(SessionSignalPacket.snapshot(session.id, tag));
    }

    CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("score", score);
        tag.m_128405_("level", level);
        tag.m_128405_("lives", lives);
        tag.m_128379_("extraLife", extraLifeGiven);
        tag.m_128405_("state", state.ordinal());
        tag.m_128405_("timer", timer);
        tag.m_128405_("dotsEaten", dotsEaten);
        tag.m_128405_("fright", frightTicks);
        tag.m_128405_("fruit", fruitTicks);
        // Each row packs into one int with bit c for column c; 28 columns fit in 32 bits. Dots and
        // pellets go into separate arrays.
        int[] dots = new int[ROWS], pellets = new int[ROWS];
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLS; c++) {
                if (items[r][c] == DOT) dots[r] |= 1 << c;
                if (items[r][c] == PELLET) pellets[r] |= 1 << c;
            }
        }
        tag.m_128385_("dots", dots);
        tag.m_128385_("pellets", pellets);
        // Five actors with five ints each: x, y, dir, home ordinal and frightened, Pac-Man first.
        // load reads the same layout.
        int[] actors = new int[25];
        for (int i = 0; i < 5; i++) {
            Actor a = i == 0 ? pac : ghosts[i - 1];
            int[] values = {a.x, a.y, a.dir, a.home.ordinal(), a.frightened ? 1 : 0};
            System.arraycopy(values, 0, actors, i * 5, 5);
        }
        tag.m_128385_("actors", actors);
        return tag;
    }

    void load(CompoundTag tag) {
        score = tag.m_128451_("score");
        level = tag.m_128451_("level");
        lives = tag.m_128451_("lives");
        extraLifeGiven = tag.m_128471_("extraLife");
        // The received state goes into shown, not state. The watcher keeps its own state, while
        // drawing uses shown.
        shown = State.values()[tag.m_128451_("state")];
        timer = tag.m_128451_("timer");
        dotsEaten = tag.m_128451_("dotsEaten");
        frightTicks = tag.m_128451_("fright");
        fruitTicks = tag.m_128451_("fruit");
        int[] dots = tag.m_128465_("dots"), pellets = tag.m_128465_("pellets");
        dotsLeft = 0;
        // Stops at the shortest array, so rows beyond a short array keep their items and are not
        // counted in dotsLeft.
        for (int r = 0; r < ROWS && r < dots.length && r < pellets.length; r++) {
            for (int c = 0; c < COLS; c++) {
                items[r][c] = (dots[r] >> c & 1) != 0 ? DOT : (pellets[r] >> c & 1) != 0 ? PELLET : 0;
                if (items[r][c] != 0) dotsLeft++;
            }
        }
        int[] actors = tag.m_128465_("actors");
        // Applied only when exactly 25 entries arrive; otherwise the actors keep their positions.
        for (int i = 0; i < 5 && actors.length == 25; i++) {
            Actor a = i == 0 ? pac : ghosts[i - 1];
            a.x = actors[i * 5];
            a.y = actors[i * 5 + 1];
            a.dir = actors[i * 5 + 2];
            a.home = Home.values()[actors[i * 5 + 3]];
            a.frightened = actors[i * 5 + 4] != 0;
        }
        // wantedDir follows the loaded direction, so an old key press does not turn Pac-Man.
        wantedDir = pac.dir;
    }

    // ---- input ----

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Keys count only in READY and PLAYING. A watcher's keys are returned unhandled.
        if (state != State.READY && state != State.PLAYING) return false;
        switch (keyCode) {
            case GLFW.GLFW_KEY_W, GLFW.GLFW_KEY_UP -> wantedDir = UP;
            case GLFW.GLFW_KEY_A, GLFW.GLFW_KEY_LEFT -> wantedDir = LEFT;
            case GLFW.GLFW_KEY_S, GLFW.GLFW_KEY_DOWN -> wantedDir = DOWN;
            case GLFW.GLFW_KEY_D, GLFW.GLFW_KEY_RIGHT -> wantedDir = RIGHT;
            default -> {
                return false;
            }
        }
        return true;
    }

    // ---- drawing ----

    @Override
    protected void m_87963_(@NotNull GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
        // Nothing is drawn while f_93624_ is false.
        if (!f_93624_) return;
        Font font = contextSupplier.get().getFont();
        float scale = contextSupplier.get().getScale();
        gg.m_280168_().m_85836_();
        gg.m_280168_().m_252880_(m_252754_(), m_252907_(), 0);
        // After the translate and scale, every coordinate below is in board units, 0..224 by
        // 0..288.
        gg.m_280168_().m_85841_(scale, scale, 1f);
        gg.m_280509_(0, 0, WIDTH, HEIGHT, 0xFF000000);
        // Walls, a run of wall tiles per rectangle.
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLS; c++) {
                char ch = MAZE[r][c];
                if (ch == '-') {
                    // The door is a 2-unit line across the middle of its tile.
                    gg.m_280509_(c * TILE, MAZE_TOP + r * TILE + 3, c * TILE + TILE, MAZE_TOP + r * TILE + 5, 0xFFFFB8FF);
                } else if (ch == '#') {
                    int end = c;
                    while (end + 1 < COLS && MAZE[r][end + 1] == '#') end++;
                    gg.m_280509_(c * TILE, MAZE_TOP + r * TILE, (end + 1) * TILE, MAZE_TOP + (r + 1) * TILE, 0xFF2121DE);
                    c = end;
                }
            }
        }
        State view = state == State.WATCHING ? shown : state;
        if (state != State.IDLE) {
            drawPlay(gg, font, view);
        } else if (session != null && session.mode == SessionType.COMPETITION && !session.playerA.equals(me())) {
            centerText(gg, font, Translator.translate(MessageType.GUI, "phone.games.pacman.competition.waiting"), 17, 0xFFFFFF00);
        }
        gg.m_280168_().m_85849_();
    }

    private void drawPlay(GuiGraphics gg, Font font, State view) {
        gg.m_280653_(font, Translator.translate(MessageType.GUI, "phone.games.pacman.score", score), 56, 8, 0xFFFFFFFF);
        gg.m_280653_(font, Translator.translate(MessageType.GUI, "phone.games.pacman.level", level), 168, 8, 0xFFFFFFFF);
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLS; c++) {
                int x = c * TILE, y = MAZE_TOP + r * TILE;
                if (items[r][c] == DOT) {
                    gg.m_280509_(x + 3, y + 3, x + 5, y + 5, 0xFFFFB8AE);
                } else if (items[r][c] == PELLET && (view != State.PLAYING || ticks / 5 % 2 == 0)) {
                    gg.m_280509_(x + 1, y + 1, x + 7, y + 7, 0xFFFFB8AE);
                }
            }
        }
        if (fruitTicks > 0) {
            gg.m_280509_(DOOR_X - 4, MAZE_TOP + 17 * TILE, DOOR_X + 4, MAZE_TOP + 18 * TILE, 0xFFFF0000);
        }
        // A dying Pac-Man blinks, drawn on 2 of every 4 ticks.
        if (view != State.DYING || ticks % 4 < 2) {
            drawActor(gg, pac, 0xFFFFFF00);
        }
        for (int i = 0; i < 4; i++) {
            Actor g = ghosts[i];
            if (g.home == Home.EYES || g.home == Home.ENTERING) {
                int y = MAZE_TOP + g.y;
                gg.m_280509_(g.x - 4, y - 3, g.x - 1, y, 0xFFFFFFFF);
                gg.m_280509_(g.x + 1, y - 3, g.x + 4, y, 0xFFFFFFFF);
            } else {
                // Blue ghosts flash white every 4 ticks once fright has fewer than 40 ticks, 2 s,
                // left.
                boolean flash = frightTicks < 40 && ticks / 4 % 2 == 0;
                drawActor(gg, g, g.frightened ? (flash ? 0xFFFFFFFF : 0xFF2121FF) : GHOST_COLORS[i]);
            }
        }
        // The life in play is not drawn, so 3 lives show two icons.
        for (int i = 1; i < lives; i++) {
            gg.m_280509_(i * 16, HEIGHT - 14, i * 16 + 10, HEIGHT - 4, 0xFFFFFF00);
        }
        if (session != null && session.mode == SessionType.COMPETITION && session.ready) {
            UUID other = session.other(me());
            gg.m_280653_(font, Translator.translate(MessageType.GUI, "phone.games.pacman.competition.player_score",
                    nameOf(other), session.opponentScore), 168, HEIGHT - 14, 0xFFFFFFFF);
        }
        switch (view) {
            case READY -> centerText(gg, font, Component.m_237113_("READY!"), 17, 0xFFFFFF00);
            case OVER, WAITING -> centerText(gg, font, Component.m_237113_("GAME OVER"), 17, 0xFFFF0000);
            case RESULT -> drawResult(gg, font);
            default -> {
            }
        }
    }

    private void drawResult(GuiGraphics gg, Font font) {
        gg.m_280509_(24, MAZE_TOP + 11 * TILE, WIDTH - 24, MAZE_TOP + 21 * TILE, 0xE0000000);
        if (!competitionResult) {
            centerText(gg, font, Component.m_237113_("GAME OVER"), 13, 0xFFFF0000);
            centerText(gg, font, Translator.translate(MessageType.GUI, "phone.games.pacman.score", score), 16, 0xFFFFFFFF);
            return;
        }
        centerText(gg, font, Translator.translate(MessageType.GUI, "phone.games.pacman.competition.result"), 12, 0xFFFFFF00);
        centerText(gg, font, Translator.translate(MessageType.GUI, "phone.games.pacman.competition.player_score",
                nameOf(resultPlayerA), resultA), 14, 0xFFFFFFFF);
        centerText(gg, font, Translator.translate(MessageType.GUI, "phone.games.pacman.competition.player_score",
                nameOf(resultPlayerB), resultB), 16, 0xFFFFFFFF);
        // A null winner means the scores tied.
        centerText(gg, font, winner == null
                ? Translator.translate(MessageType.GUI, "phone.games.pacman.competition.draw")
                : Translator.translate(MessageType.GUI, "phone.games.pacman.competition.winner", nameOf(winner)), 18, 0xFFFFFF00);
    }

    private static String nameOf(@Nullable UUID player) {
        // A null id prints as an empty name.
        return player == null ? "" : PlayerRecordData.getClientInstance().getPlayerName(player);
    }

    private static void centerText(GuiGraphics gg, Font font, Component text, int mazeRow, int color) {
        // mazeRow counts maze tiles below MAZE_TOP, and the text is centred on the board.
        gg.m_280653_(font, text, WIDTH / 2, MAZE_TOP + mazeRow * TILE, color);
    }

    private static void drawActor(GuiGraphics gg, Actor a, int color) {
        int y = MAZE_TOP + a.y;
        // Actors are 12x12 squares centred on their position. y gets MAZE_TOP because actor y is
        // in maze units.
        gg.m_280509_(a.x - 6, y - 6, a.x + 6, y + 6, color);
    }

    @Override
    protected boolean m_93680_(double mouseX, double mouseY) {
        // Reports false for every mouse position, so this board takes input from keys only.
        return false;
    }

    @Override
    protected void m_168797_(@NotNull NarrationElementOutput output) {
    }
}
