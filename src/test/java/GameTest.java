/*
 * Starts the MIDlet once in headless MicroEmulator and shares it across all tests. Each test
 * drives it with raw key codes sent to keyPressed, which takes the canvas lock as the game loop
 * does. It then polls currentScreen until the expected screen class appears or 20 seconds pass.
 * @Before returns to the main menu through the first soft command, so each test starts there
 * whatever the last one left.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/** The game's jobs, played by keys on the real MIDlet in headless MicroEmulator. */
public class GameTest {

    /**
     * Raw key codes passed to keyPressed, which tries getGameAction first and otherwise passes the
     * code on unchanged; 42 is the character code of '*'.
     */
    private static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, OK = -5, STAR = 42;
    private static boolean sawIntro;
    private static Engine engine;

    @BeforeClass
    public static void start() {
        Headless.main(new String[] {"--appclassloader", "system", "SM"});
        waitUntil(() -> ChessCanvas.instance != null && screen() != null);
        // Taken before waiting for the menu, since the intro screen moves on by itself after 40
        // ticks.
        sawIntro = screen() instanceof IntroScreen;
        engine = ChessCanvas.instance.engine;
        waitFor(MainMenuScreen.class);
    }

    /** Presses the Меню soft key, as MicroEmulator does. */
    @Before
    public void softKeyMenu() {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        Command menu = ((CommandUI) display.getCurrentUI().getCommandsUI().elementAt(0)).getCommand();
        display.commandAction(menu, display.getCurrent());
        waitFor(MainMenuScreen.class);
    }

    @Test
    public void startShowsIntroThenMenu() {
        assertTrue(sawIntro);
    }

    @Test
    public void menuHighlightMovesOpensItemAndSoftKeyReturns() {
        // Five UP presses reach the first item whatever the highlight was; four DOWN and one UP
        // then end on the item that choose(3, OptionsScreen.class) opens.
        press(UP, UP, UP, UP, UP, DOWN, DOWN, DOWN, DOWN, UP, OK);
        waitFor(OptionsScreen.class);
        softKeyMenu();
    }

    @Test
    public void rulesScrollAndOkReturns() {
        // Holding the canvas lock keeps the game loop from painting the rules screen before the
        // first DOWN arrives. choose() waits inside the lock, so it relies on the key press itself
        // switching screens.
        synchronized (ChessCanvas.instance) {
            choose(2, RulesScreen.class);
            press(DOWN); // before the text is wrapped
        }
        waitUntil(() -> !screen().dirty);
        press(DOWN, DOWN, UP, OK);
        waitFor(MainMenuScreen.class);
    }

    @Test
    public void optionsCycleSavedLevelAboutAndBack() {
        int level = engine.level;
        choose(3, OptionsScreen.class);
        press(DOWN, OK);
        engine.level = level;
        engine.loadState();
        // The in-memory level is reset first, so only the saved record can supply the new value.
        // With three levels, two more OK presses return to the starting level.
        assertEquals((level + 1) % 3, engine.level);
        press(OK, OK);
        assertEquals(level, engine.level);
        press(DOWN, OK);
        waitFor(AboutScreen.class);
        // Any key leaves the about screen, LEFT included.
        press(LEFT);
        waitFor(OptionsScreen.class);
        press(UP, UP, OK);
        waitFor(MainMenuScreen.class);
    }

    @Test
    public void starStartsAutogameOnBothSidesAndKeyStopsIt() {
        press(STAR);
        // Both colors must leave their home rows, which shows the computer moved for white and for
        // black.
        waitUntil(() -> moved(1) && moved(-1));
        press(OK);
        waitFor(MainMenuScreen.class);
    }

    @Test
    public void idleMenuStartsAutogame() {
        waitUntil(() -> engine.autoPlay && !(screen() instanceof MainMenuScreen));
    }

    @Test
    public void newGameKeysPlayE2E4AndComputerReplies() throws Exception {
        choose(0, BoardScreen.class);
        // 52 is e2 and 28 is e5, so no legal move matches; the second OK only clears the selection
        // and the pawn stays.
        play(52, 28);
        assertEquals(1, engine.board.squares[52]);
        play(52, 36);
        waitUntil(() -> moved(-1) && screen() instanceof BoardScreen);
        assertEquals(1, engine.board.squares[36]);
        ChessCanvas canvas = ChessCanvas.instance;
        MIDletAccess midlet = MIDletBridge.getMIDletAccess();
        // A pause and restart must keep the same canvas and the same screen.
        midlet.pauseApp(); // an incoming call
        midlet.startApp();
        assertSame(canvas, ChessCanvas.instance);
        assertTrue(screen() instanceof BoardScreen);
    }

    @Test
    public void continueReplaysTheSavedGame() {
        choose(0, BoardScreen.class);
        play(51, 35);
        waitUntil(() -> moved(-1) && screen() instanceof BoardScreen);
        // Copied after the computer's reply; the saved history must rebuild this position through
        // menu item 1.
        int[] saved = (int[]) engine.board.squares.clone();
        softKeyMenu();
        engine.history.clear();
        engine.loadState();
        choose(1, BoardScreen.class);
        assertArrayEquals(saved, engine.board.squares);
    }

    @Test
    public void mateShowsWhiteWins() {
        choose(0, BoardScreen.class);
        synchronized (ChessCanvas.instance) {
            // Stored under the lock so the game loop never paints a half-copied board.
            engine.board.store(RulesTest.board(RulesTest.BACK_RANK));
        }
        // Moving the rook from a1 to a8 is the back-rank mate.
        play(56, 0);
        waitFor(GameOverScreen.class);
        assertEquals("\u0411\u0415\u041b\u042b\u0415 \u0412\u042b\u0418\u0413\u0420\u0410\u041b\u0418", ((GameOverScreen) screen()).message);
    }

    /** Whether a piece of the color has left its starting rows. */
    private static boolean moved(int color) {
        for (int i = 0; i < 64; i++) {
            // White starts on indices 48 to 63 and black on 0 to 15.
            if (engine.board.squares[i] * color > 0 && (color > 0 ? i < 48 : i >= 16)) return true;
        }
        return false;
    }

    private static void play(int from, int to) {
        for (int square : new int[] {from, to}) {
            // At most eight steps per axis, so a key that fails to move the cursor cannot loop
            // forever. OK on the first square selects the piece, and OK on the second plays the
            // move.
            for (int i = 0; i < 8 && engine.cursor.x != square % 8; i++) press(engine.cursor.x < square % 8 ? RIGHT : LEFT);
            for (int i = 0; i < 8 && engine.cursor.y != square / 8; i++) press(engine.cursor.y < square / 8 ? DOWN : UP);
            press(OK);
        }
    }

    private static void choose(int item, Class screen) {
        press(UP, UP, UP, UP, UP);
        for (int i = 0; i < item; i++) press(DOWN);
        press(OK);
        waitFor(screen);
    }

    private static void press(int... keys) {
        for (int key : keys) ChessCanvas.instance.keyPressed(key);
    }

    private static GameScreen screen() {
        return ChessCanvas.instance.currentScreen;
    }

    private static void waitFor(Class screen) {
        waitUntil(() -> screen().getClass() == screen);
    }

    private static void waitUntil(BooleanSupplier condition) {
        // Polls every 20 ms and fails the test after 20 seconds.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
            }
        }
    }
}
