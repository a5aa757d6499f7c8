import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest extends HeadlessGame {

    @Test
    public void startsToTheMainMenuAndExits() {
        toMainMenu();
        for (int i = 0; i < 6; i++) {
            key(game.menuScreen.getKeyCode(Canvas.DOWN));
        }
        key(fire);
        waitFor("the MIDlet to end", () -> !game.clock.isAlive());
        assertNotSame(game, MIDletBridge.getCurrentMIDlet());
    }
}
