/*
 * Yes (-6) on the sound prompt starts the player; OK on the third main-menu item then stops it and
 * a second OK starts it again, each checked after a 200 ms pause.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundTest extends HeadlessGame {

    @Test
    public void soundPromptAndMenuItemStartAndStopTheMusic() {
        waitForScreen(-1);
        key(-6);
        waitForScreen(1);
        assertEquals(Player.STARTED, game.player.getState());
        key(fire);
        waitForScreen(2);
        down(2);
        key(fire);
        pause(200);
        assertNotEquals(Player.STARTED, game.player.getState());
        key(fire);
        pause(200);
        assertEquals(Player.STARTED, game.player.getState());
    }
}
