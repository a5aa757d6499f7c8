/*
 * Pages through the text behind the sixth main-menu item with DOWN and UP and checks that
 * pageIndex is held between 1 and pageCount.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class AboutTest extends HeadlessGame {

    @Test
    public void pagesThroughTheTextAndGoesBack() {
        toMainMenu();
        down(5);
        key(fire);
        waitForScreen(25);
        pause(200);
        int pages = (Integer) field(game.menuScreen, "pageCount");
        assertTrue(pages > 0);
        // More presses than there are pages, so the run reaches past the end unless pageIndex
        // stops at pageCount.
        down(pages + 1);
        pause(200);
        assertEquals("the last page at most", pages, field(game.menuScreen, "pageIndex"));
        for (int i = 0; i <= pages; i++) {
            key(game.menuScreen.getKeyCode(Canvas.UP));
        }
        pause(200);
        assertEquals("the first page at least", 1, field(game.menuScreen, "pageIndex"));
        key(fire);
        waitForScreen(2);
    }
}
