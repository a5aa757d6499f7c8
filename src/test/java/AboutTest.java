import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class AboutTest extends HeadlessGame {

    private static int menuField(String name) throws ReflectiveOperationException {
        Field field = GameScreen.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(game.menuScreen);
    }

    @Test
    public void pagesThroughTheTextAndGoesBack() throws Exception {
        toMainMenu();
        for (int i = 0; i < 5; i++) {
            key(game.menuScreen.getKeyCode(Canvas.DOWN));
        }
        key(fire);
        waitForScreen(25);
        pause(200);
        int pages = menuField("pageCount");
        assertTrue(pages > 0);
        for (int i = 0; i <= pages; i++) {
            key(game.menuScreen.getKeyCode(Canvas.DOWN));
        }
        pause(200);
        assertEquals("the last page at most", pages, menuField("pageIndex"));
        for (int i = 0; i <= pages; i++) {
            key(game.menuScreen.getKeyCode(Canvas.UP));
        }
        pause(200);
        assertEquals("the first page at least", 1, menuField("pageIndex"));
        key(fire);
        waitForScreen(2);
    }
}
