import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TouchTest extends HeadlessGame {

    @Test
    public void keypadTilesDoWhatTheirKeysDo() {
        waitForScreen(-1);
        // Tile 2 acts as the right soft key.
        tap(2); // # is the right soft key: No
        waitForScreen(1);
        tap(1); // 5
        waitForScreen(2);
        tap(5); // 8: down to INSTRUCTIONS
        // y 180 lies in the play area, above the keypad that starts at 360.
        tapAt(180, 180); // the play area, where no tile is
        // The index is still 1, INSTRUCTIONS, so the tap sent no key.
        assertEquals("a tap off the keypad sends no key", 1, field(game.menuScreen, "mainMenuIndex"));
        tap(1);
        waitForScreen(21);
        tap(5); // down to Discus
        tap(1);
        waitForScreen(211);
        tap(1);
        waitForScreen(2);
        tap(4); // 2: up to START GAME
        tap(1);
        waitForScreen(20);
        tap(1);
        waitForScreen(3);
        tap(1);
        waitForAttempt();
        tap(1);
        long end = System.currentTimeMillis() + 60000;
        while (gameplayField("swingState") == 0) {
            assertTrue("timed out running with tiles 3 and 6", System.currentTimeMillis() < end);
            tap(3); // 4
            tap(6); // 6
        }
        // Tile 7's centre is x 0 + 72/2 = 36 and y 395 + 2 × 70 = 535; holding it acts like
        // holding 0.
        display().pointerPressed(36, 535); // tile 7, 0: held at the gauge
        waitFor("the angle", () -> gameplayField("meterPos") >= 50);
        display().pointerReleased(36, 535);
        // A positive shotPhase shows that the release threw.
        waitFor("the throw", () -> gameplayField("shotPhase") > 0);
        assertTrue(scorecard() > 0);
        assertEquals(1, game.gameplay.stage);
        tap(1); // 5: the next attempt
        waitForAttempt();
        tapAt(180, 180); // the play area, where no tile is
        pause(300);
        // Phase 0 is the title box.
        assertEquals("a tap off the keypad leaves the title box up", 0, gameplayField("phase"));
    }
}
