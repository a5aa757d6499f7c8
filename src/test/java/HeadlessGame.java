import static org.junit.Assert.assertTrue;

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
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "360", "640", "MedalChase2"});
        game = (MedalChase2) MIDletBridge.getCurrentMIDlet();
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

    /** Presses and lets go of a key, then gives the game a few paints to act on it. */
    static void key(int code) {
        display().keyPressed(code);
        display().keyReleased(code);
        pause(120);
    }

    /** Taps the centre of keypad tile i (see GameScreen.keyX, keyY, keyWidth). */
    static void tap(int tile) {
        int[] x = {0, 90, 270, 0, 90, 180, 270, 0, 72, 144, 216, 288, 0, 72, 144, 216, 288};
        int[] width = {90, 180, 90, 90, 90, 90, 90, 72, 72, 72, 72, 72, 72, 72, 72, 72, 72};
        int centreX = x[tile] + width[tile] / 2, centreY = 395 + 70 * (tile < 3 ? 0 : tile < 7 ? 1 : tile < 12 ? 2 : 3);
        display().pointerPressed(centreX, centreY);
        display().pointerReleased(centreX, centreY);
        pause(120);
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            pause(20);
        }
    }

    static void waitForScreen(int state) {
        waitFor("screenState " + state, () -> MedalChase2.screenState == state);
    }

    /** From the loading bar through the sound prompt's No and the intro to the main menu. */
    static void toMainMenu() {
        waitForScreen(-1);
        key(-7);
        waitForScreen(1);
        key(fire);
        waitForScreen(2);
    }
}
