import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts MedalChase2 in MicroEmulator's headless mode, as its startApp joins it, and
 * plays it with the keys and taps a player uses. Each test class runs in a JVM of its own.
 */
abstract class HeadlessGame {
    static MedalChase2 game;
    static int fire;

    @BeforeClass
    public static void startMidlet() {
        // The device is 360 by 640: a 360-square play area with the keypad below it.
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "360", "640", "MedalChase2"});
        game = (MedalChase2) MIDletBridge.getCurrentMIDlet();
        // Key codes for FIRE differ by device, so the code is read from the canvas.
        fire = game.menuScreen.getKeyCode(Canvas.FIRE);
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Presses and lets go of a key. Keys and paints are queued in order on the emulator's event thread. */
    static void key(int code) {
        display().keyPressed(code);
        display().keyReleased(code);
        // The pause lets the event thread take the key before the next one comes.
        pause(30);
    }

    /** Taps the centre of keypad tile i (see GameScreen.keyX, keyY, keyWidth). */
    static void tap(int tile) {
        // Rows hold 3, 4, 5 and 5 tiles. The top row is 90, 180 and 90 wide, the second row four
        // tiles of 90, and the last two rows five tiles of 72.
        int[] x = {0, 90, 270, 0, 90, 180, 270, 0, 72, 144, 216, 288, 0, 72, 144, 216, 288};
        int[] width = {90, 180, 90, 90, 90, 90, 90, 72, 72, 72, 72, 72, 72, 72, 72, 72, 72};
        // Tiles 0–2 are row 0, 3–6 row 1, 7–11 row 2 and 12–16 row 3. Rows are 70 tall from y 360,
        // so tile 7's centre is (36, 535).
        tapAt(x[tile] + width[tile] / 2, 395 + 70 * (tile < 3 ? 0 : tile < 7 ? 1 : tile < 12 ? 2 : 3));
    }

    /** Touches the screen at this point and lifts the finger. */
    static void tapAt(int x, int y) {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        pause(30);
    }

    /** Presses DOWN this many times, as a player moves down a menu or a page. */
    static void down(int times) {
        for (int i = 0; i < times; i++) {
            key(game.menuScreen.getKeyCode(Canvas.DOWN));
        }
    }

    /** A field of a canvas, which the player reads off the screen. */
    static Object field(Object canvas, String name) {
        try {
            Field field = canvas.getClass().getDeclaredField(name);
            // Canvas fields are private, so reflection has to open them.
            field.setAccessible(true);
            return field.get(canvas);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static int gameplayField(String name) {
        return (Integer) field(game.gameplay, name);
    }

    static void waitFor(String what, BooleanSupplier condition) {
        // Any wait gives up after 60 seconds with a failed assertion.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            pause(20);
        }
    }

    static void waitForScreen(int state) {
        waitFor("screenState " + state, () -> MedalChase2.screenState == state);
    }

    static void waitForAttempt() {
        // Gameplay is shown and in state 0: an attempt is ready for its OK.
        waitFor("an attempt", () -> game.display.getCurrent() == game.gameplay && game.gameplay.state == 0);
    }

    /** Runs with 4 and 6 until the condition holds. */
    static void runUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out running until " + what, System.currentTimeMillis() < end);
            key(Canvas.KEY_NUM4);
            key(Canvas.KEY_NUM6);
        }
    }

    /**
     * One attempt with the keys its event wants: OK on the title, a run-up with 4 and 6, then 0
     * (javelin: held at the gauge and let go near 50; discus, hammer, shot put: twice; pole
     * vault: once to freeze the angle), and OK on the result. Returns the scorecard's total.
     */
    static int playAttempt() {
        waitForAttempt();
        key(fire);
        int stage = game.gameplay.stage;
        if (stage == 1 || stage == 5) {
            // Javelin and pole vault run until the angle gauge shows.
            runUntil("the angle gauge", () -> gameplayField("swingState") == 1);
        } else {
            for (int i = 0; i < 10; i++) {
                key(Canvas.KEY_NUM4);
                key(Canvas.KEY_NUM6);
            }
        }
        if (stage == 1) {
            // Javelin holds 0 down here and lets go only once the meter reaches 50.
            display().keyPressed(Canvas.KEY_NUM0);
        } else if (stage != 5) {
            key(Canvas.KEY_NUM0);
        }
        // Pole vault's only press of 0 comes after this wait; the throwing events make their
        // second press here.
        waitFor("the angle", () -> gameplayField("meterPos") >= 50);
        if (stage == 1) {
            display().keyReleased(Canvas.KEY_NUM0);
        } else {
            key(Canvas.KEY_NUM0);
        }
        return scorecard();
    }

    /** OK on the attempt's result; returns the total on the scorecard that follows. */
    static int scorecard() {
        waitFor("the result", () -> gameplayField("resultShown") == 1);
        key(fire);
        // State 101 is the scorecard.
        waitFor("the scorecard", () -> game.gameplay.state == 101);
        return game.gameplay.score;
    }

    /** START GAME, then the mode (0 single event, 1 competition). */
    static void startGame(int mode) {
        key(fire);
        waitForScreen(20);
        // Mode 0 stays on the first item.
        down(mode);
        key(fire);
    }

    /** From the loading bar through the sound prompt's No and the intro to the main menu. */
    static void toMainMenu() {
        // From the loading bar, -7 answers No to sound, giving intro state 1 and then main menu
        // state 2.
        waitForScreen(-1);
        key(-7);
        waitForScreen(1);
        key(fire);
        waitForScreen(2);
    }
}
