/*
 * Checks the GLOBAL SCORECARD screen twice through the HTTP proxy properties. First the proxy port
 * has no listener, so the request fails and the player must end at the main menu, state 2. Then a
 * loopback server sends the reply in two parts: while the rest is held back, the event thread must
 * still run queued work, and once the body is complete the screen reaches 255 with ten entries,
 * one for each part between the "~~" separators.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class GlobalScorecardTest extends HeadlessGame {

    /** Answers one request as the game's proxy: the head and half the body, then the rest once let go. */
    private static ServerSocket scoresInTwoParts(String body, CountDownLatch rest) throws IOException {
        // Port 0 takes any free port, and a backlog of 1 is enough for the single request served.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket client = server.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), "US-ASCII"));
                // Reads and drops the request head up to its blank line; the request itself is not
                // checked.
                while (!request.readLine().isEmpty()) {
                }
                OutputStream out = client.getOutputStream();
                // Content-Length counts the whole body, so after half of it the client must keep
                // waiting; with an odd length the first part is the shorter one.
                out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length() + "\r\n\r\n"
                        + body.substring(0, body.length() / 2)).getBytes("US-ASCII"));
                out.flush();
                // Holds the second half back until the test counts rest down.
                rest.await();
                out.write(body.substring(body.length() / 2).getBytes("US-ASCII"));
                out.flush();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
        return server;
    }

    @Test
    public void continueShowsTheScoresOnceAllHaveArrivedAndWithNoServerLeavesThePlayerAtTheMainMenu() throws Exception {
        // A socket bound and closed at once leaves a port that most likely has no listener, so the
        // game's request to it is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "" + closed.getLocalPort());
        }
        toMainMenu();
        down(4);
        key(fire);
        waitForScreen(24);
        key(-6);
        // Waits until the screen has left both 24 and 999, so the failed request has been dealt
        // with.
        waitFor("the request to end", () -> MedalChase2.screenState != 24 && MedalChase2.screenState != 999);
        // Lets any later change of screen happen before the state is asserted.
        pause(300);
        assertEquals(2, MedalChase2.screenState);

        CountDownLatch rest = new CountDownLatch(1);
        try (ServerSocket server = scoresInTwoParts("1. Ann 5000~~2. Bob 40~~3. ---~~4. ---~~5. ---~~6. ---~~7. ---~~"
                + "8. ---~~9. ---~~10. ---~~", rest)) {
            System.setProperty("http.proxyPort", "" + server.getLocalPort());
            key(fire);
            waitForScreen(24);
            key(-6);
            CountDownLatch answered = new CountDownLatch(1);
            // callSerially runs the countdown on the event thread after the events queued before
            // it, so it finishes only if that thread is not stuck on the half-sent reply.
            game.display.callSerially(answered::countDown);
            assertTrue("the screen answers while the scores load", answered.await(5, TimeUnit.SECONDS));
            pause(500);
            // The pause before the release makes the screen wait on a real partial body.
            rest.countDown();
            waitForScreen(255);
        }
        assertArrayEquals(new String[] {"1. Ann 5000", "2. Bob 40", "3. ---", "4. ---", "5. ---", "6. ---", "7. ---",
            "8. ---", "9. ---", "10. ---"}, (String[]) field(game.menuScreen, "scoreEntries"));
    }
}
