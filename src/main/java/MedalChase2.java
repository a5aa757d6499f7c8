import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. It makes the shared parts once, shows the menu canvas with the loading bar and
 * starts the clock that moves both canvases on.
 */
public class MedalChase2 extends MIDlet {
    // Picks what GameScreen draws and what its keys do.
    static int screenState;
    // The play area above the on-screen keypad.
    int screenWidth = 360, screenHeight = 360;
    Display display;
    GameFont normalFont, highlightFont;
    Player player;
    GameClock clock;
    Progress progress;
    SubmitForm submitForm;
    GameScreen menuScreen;
    GameplayCanvas gameplay;

    /** Runs again after pauseApp: the parts are made only the first time. */
    protected void startApp() {
        // Without this return, a resume would build second canvases and start a second clock.
        if (display != null) {
            return;
        }
        display = Display.getDisplay(this);
        normalFont = new GameFont(0xffffff);
        highlightFont = new GameFont(0xffcc00);
        submitForm = new SubmitForm(this);
        menuScreen = new GameScreen(this);
        // Progress writes the stored scores into menuScreen's own array, so it must be made after
        // the GameScreen.
        progress = new Progress(menuScreen.topScores);
        gameplay = new GameplayCanvas(this);
        menuScreen.setFullScreenMode(true);
        gameplay.setFullScreenMode(true);
        screenState = 0;
        display.setCurrent(menuScreen);
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream("/music.mid"), "audio/midi");
            // A loop count of -1 repeats the music without end; nothing here starts it.
            player.setLoopCount(-1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The clock starts last, so nothing is painted before every part exists.
        clock = new GameClock(display);
        clock.start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        clock.running = false;
    }
}
