/*
 * Plays two single javelin games, one with a throw and two fouls and one with three throws, checks
 * that the top-score screen's first five slots hold them best first, then reads the record store
 * into a new array and expects the same six values.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class TopScoreTest extends HeadlessGame {

    @Test
    public void finishedGamesStandBestFirstAndLastAcrossARestart() {
        toMainMenu();
        int first = playJavelin(1);
        int second = playJavelin(3);
        assertTrue(second > first && first > 0);
        down(3);
        key(fire);
        waitForScreen(23);
        assertArrayEquals(new int[] {second, first, 0, 0, 0}, Arrays.copyOf(game.menuScreen.topScores, 5));
        int[] stored = new int[6];
        new Progress(stored);
        assertArrayEquals(game.menuScreen.topScores, stored);
    }

    /** A single javelin game with this many throws and fouls for the rest; ends at the main menu. */
    private static int playJavelin(int throwsMade) {
        startGame(0);
        waitForScreen(3);
        key(fire);
        for (int attempt = 0; attempt < 3; attempt++) {
            if (attempt < throwsMade) {
                playAttempt();
            } else {
                waitForAttempt();
                key(fire);
                // Presses 4 and 6 with no 0 until a result shows, which counts as the foul.
                runUntil("a foul", () -> gameplayField("resultShown") == 1);
                scorecard();
            }
            key(fire);
        }
        waitForScreen(13);
        // -7 leaves screen 13 for the main menu without the form.
        key(-7);
        waitForScreen(2);
        return game.gameplay.score;
    }
}
