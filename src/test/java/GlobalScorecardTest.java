import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;

import org.junit.Test;

public class GlobalScorecardTest extends HeadlessGame {

    @Test
    public void withNoServerListeningContinueLeavesThePlayerAtTheMainMenu() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "" + closed.getLocalPort());
        }
        toMainMenu();
        down(4);
        key(fire);
        waitForScreen(24);
        key(-6);
        waitFor("the request to end", () -> MedalChase2.screenState != 24);
        pause(300);
        assertEquals(2, MedalChase2.screenState);
    }
}
