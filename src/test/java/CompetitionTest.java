/*
 * Plays a mode-1 game of three attempts in each of stages 1 to 5, checking the stage on each
 * scorecard and that the total never falls, then that screen 13 ends the game holding the last
 * total.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CompetitionTest extends HeadlessGame {

    @Test
    public void playsTheFiveEventsInARowThenGameOver() {
        toMainMenu();
        startGame(1);
        int total = 0;
        for (int stage = 1; stage <= 5; stage++) {
            for (int attempt = 0; attempt < 3; attempt++) {
                int shown = playAttempt();
                assertEquals(stage, game.gameplay.stage);
                // The total may stay level but must not drop.
                assertTrue(shown >= total);
                total = shown;
                key(fire);
            }
        }
        // The last card, stage 5's third in mode 1, is "Game Over" with the final score.
        assertEquals(1, game.gameplay.mode);
        assertEquals(2, gameplayField("roundIndex"));
        waitForScreen(13);
        assertEquals(total, game.gameplay.score);
    }
}
