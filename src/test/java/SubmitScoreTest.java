/*
 * Runs the score server as a separate java process, makes it the HTTP proxy and plays a
 * three-attempt single event to screen 13. The Submit Score form is then sent with an empty name,
 * which must raise an alert and leave the server's list unchanged, and then with a non-ASCII name,
 * after which the GLOBAL SCORECARD must rank that score between two entries posted straight to the
 * server.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Scanner;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.TextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.device.ui.CommandUI;

public class SubmitScoreTest extends HeadlessGame {
    private static Process server;
    private static int port;

    /** Starts stubs/ScoreServer.java as the README does and makes it the game's HTTP proxy. */
    @BeforeClass
    public static void startScoreServer() throws Exception {
        // The port of a socket bound and closed at once is taken as free for the server.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Started with the java launcher of the running JVM; inheritIO sends the server's output
        // to the test's.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ScoreServer.java", "" + port)
                .inheritIO().start();
        // The game's HTTP connections follow these proxy properties to the server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
        // Polls until the server answers the list request, as the child process needs time to
        // start; any exception counts as not ready.
        waitFor("the score server", () -> {
            try {
                return get("globalhighscore1.asp?game=MedalChase2").startsWith("1. ");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @AfterClass
    public static void stopScoreServer() {
        server.destroy();
    }

    private static String get(String query) throws Exception {
        // Goes straight to the server, under the same /backend/ path the game's URL uses.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/backend/" + query).openConnection();
        try (InputStream in = connection.getInputStream()) {
            // The \A delimiter makes next() return the whole body as one token.
            return new Scanner(in, "US-ASCII").useDelimiter("\\A").next();
        }
    }

    private static void submit(String name) {
        ((TextField) game.submitForm.get(0)).setString(name);
        ((TextField) game.submitForm.get(1)).setString("player@mail.example");
        pressCommand("Submit");
    }

    /** Presses the soft key that shows the current screen's command with this label. */
    private static void pressCommand(String label) {
        // Looks up the current screen's commands by label and fires the match through the display,
        // as a soft key press does.
        for (Object command : display().getCurrentUI().getCommandsUI()) {
            if (((CommandUI) command).getCommand().getLabel().equals(label)) {
                display().commandAction(((CommandUI) command).getCommand(), display().getCurrent());
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

    @Test
    public void aSubmittedScoreStandsInRankOnTheGlobalScorecard() throws Exception {
        get("globalhighscore.asp?game=MedalChase2&name=Ann&email=a&score=999999");
        get("globalhighscore.asp?game=MedalChase2&name=Bob&email=b&score=1");
        // Kept to prove that the empty-name submit sends nothing.
        String before = get("globalhighscore1.asp?game=MedalChase2");
        toMainMenu();
        startGame(0);
        waitForScreen(3);
        key(fire);
        for (int attempt = 0; attempt < 3; attempt++) {
            playAttempt();
            key(fire);
        }
        waitForScreen(13);
        int score = game.gameplay.score;
        // The soft key code -6 on screen 13 opens the form.
        key(-6);
        waitFor("the form", () -> game.display.getCurrent() == game.submitForm);

        // An empty name must bring up an alert and keep the form, as SubmitForm.commandAction
        // does.
        submit("");
        waitFor("the alert", () -> display().getCurrent() instanceof Alert);
        pressCommand(Alert.DISMISS_COMMAND.getLabel());
        waitFor("the form again", () -> display().getCurrent() == game.submitForm);
        assertEquals("an empty name sends nothing", before, get("globalhighscore1.asp?game=MedalChase2"));

        // The ö checks that the name keeps its letters through the URL encoding back to the
        // scorecard.
        submit("J\u00f6rg");
        waitFor("the main menu", () -> game.display.getCurrent() == game.menuScreen && MedalChase2.screenState == 2);
        down(4);
        key(fire);
        waitForScreen(24);
        key(-6);
        waitForScreen(255);
        // Ann's 999999 and Bob's 1 bracket the played score, so it must stand second.
        assertArrayEquals(new String[] {"1. Ann 999999", "2. J\u00f6rg " + score, "3. Bob 1", "4. ---", "5. ---", "6. ---",
            "7. ---", "8. ---", "9. ---", "10. ---"}, (String[]) field(game.menuScreen, "scoreEntries"));
    }
}
