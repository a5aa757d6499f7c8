import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SingleEventTest extends HeadlessGame {

    @Test
    public void javelinTakesThreeAttemptsThenOffersToSubmitTheTotal() {
        toMainMenu();
        startGame(0);
        waitForScreen(3);
        key(fire);
        int total = 0;
        for (int attempt = 0; attempt < 3; attempt++) {
            int shown = playAttempt();
            assertEquals(1, game.gameplay.stage);
            assertTrue("a thrown javelin scores", shown > total);
            total = shown;
            key(fire);
        }
        waitForScreen(13);
        assertEquals(total, game.gameplay.score);
    }
}
