/*
 * Goes to the main menu and picks its seventh item, which ends the MIDlet: the clock thread stops.
 */
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest extends HeadlessGame {

    @Test
    public void startsToTheMainMenuAndExits() {
        toMainMenu();
        down(6);
        key(fire);
        waitFor("the MIDlet to end", () -> !game.clock.isAlive());
        assertNotSame(game, MIDletBridge.getCurrentMIDlet());
    }
}
