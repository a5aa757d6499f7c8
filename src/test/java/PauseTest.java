/*
 * Drives one single-event run through pausing: # freezes scrollX and a second # lets it go on; *
 * opens screen 100, whose first item resumes the run, whose third item leads to the main menu
 * whose first item resumes it at stage 1, and whose fourth item ends the MIDlet, seen when the
 * clock thread stops.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseTest extends HeadlessGame {

    @Test
    public void pausesInPlaceResumesFromThePauseMenuAndTheMainMenuThenExits() {
        toMainMenu();
        startGame(0);
        waitForScreen(3);
        key(fire);
        waitForAttempt();
        key(fire);
        runUntil("the run-up", () -> gameplayField("scrollX") > 0);

        key(Canvas.KEY_POUND);
        waitFor("the pause", () -> game.gameplay.paused);
        int scrollX = gameplayField("scrollX");
        // 300 ms is six 50 ms clock ticks, enough for scrollX to move if the pause did not hold.
        pause(300);
        assertEquals("nothing moves while paused", scrollX, gameplayField("scrollX"));
        key(Canvas.KEY_POUND);
        waitFor("the run to go on", () -> gameplayField("scrollX") > scrollX);

        key(Canvas.KEY_STAR);
        waitForScreen(100);
        int position = gameplayField("scrollX");
        key(fire);
        waitForAttempt();
        assertFalse(game.gameplay.paused);
        // At least the stored position, since the run may move on before it is read.
        assertTrue("CONTINUE resumes the same run", gameplayField("scrollX") >= position);

        key(Canvas.KEY_STAR);
        waitForScreen(100);
        int kept = gameplayField("scrollX");
        down(2);
        key(fire);
        waitForScreen(2);
        key(fire);
        waitForAttempt();
        assertSame(game.gameplay, game.display.getCurrent());
        assertTrue("the main menu's CONTINUE resumes the run", gameplayField("scrollX") >= kept);
        assertEquals(1, game.gameplay.stage);

        key(Canvas.KEY_STAR);
        waitForScreen(100);
        down(3);
        key(fire);
        waitFor("EXIT to end the MIDlet", () -> !game.clock.isAlive());
        assertNotSame(game, MIDletBridge.getCurrentMIDlet());
    }
}
