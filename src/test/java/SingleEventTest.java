/*
 * Starts a competition, leaves it through the pause menu's second item for screen 20, picks the
 * first mode there with UP, then plays three javelin attempts that must each raise the total,
 * ending at screen 13 with that total.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SingleEventTest extends HeadlessGame {

    @Test
    public void javelinTakesThreeAttemptsThenOffersToSubmitTheTotal() {
        toMainMenu();
        // A competition left by the pause menu's NEW GAME must not carry on into the event.
        startGame(1);
        waitForAttempt();
        key(Canvas.KEY_STAR);
        waitForScreen(100);
        down(1);
        key(fire);
        waitForScreen(20);
        key(game.menuScreen.getKeyCode(Canvas.UP));
        key(fire);
        waitForScreen(3);
        key(fire);
        int total = 0;
        for (int attempt = 0; attempt < 3; attempt++) {
            int shown = playAttempt();
            // Stage 1 on each attempt shows the left competition did not carry on.
            assertEquals(1, game.gameplay.stage);
            assertTrue("a thrown javelin scores", shown > total);
            total = shown;
            key(fire);
        }
        waitForScreen(13);
        assertEquals(total, game.gameplay.score);
    }
}
