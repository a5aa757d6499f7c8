/*
 * Plays seven single events from the main menu, checking after each that progress mode equals the
 * count and returning through the pause menu's NEW GAME; the eighth must replace the gameplay
 * screen, and a Progress built from six zeros must still report mode 7.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class TrialTest extends HeadlessGame {

    @Test
    public void theEighthSingleEventOpensThePromptAndTheCountLasts() {
        toMainMenu();
        startGame(0);
        for (int event = 1; event <= 7; event++) {
            waitForScreen(3);
            key(fire);
            waitForAttempt();
            // Mode rises with the loop, so the third pass expects 3.
            assertEquals(event, game.progress.mode);
            // The pause menu's NEW GAME leads back to the mode menu.
            key(Canvas.KEY_STAR);
            waitForScreen(100);
            down(1);
            key(fire);
            waitForScreen(20);
            key(fire);
        }
        waitForScreen(3);
        key(fire);
        waitForScreen(7777);
        pause(300);
        // Compares references, so any other displayable passes.
        assertNotSame(game.gameplay, game.display.getCurrent());
        assertEquals(7, new Progress(new int[6]).mode);
    }
}
