/*
 * Opens the fifth and the first entry of the second main-menu item's list, and checks TextWrapper
 * on text holding one word wider than 100.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InstructionsTest extends HeadlessGame {

    @Test
    public void picksAnEventsTextAndGoesBack() {
        toMainMenu();
        down(1);
        key(fire);
        waitForScreen(21);
        down(4);
        key(fire);
        waitForScreen(214);
        key(fire);
        waitForScreen(2);
        key(fire);
        waitForScreen(21);
        key(fire);
        waitForScreen(210);
    }

    @Test
    public void wrapsWordsIntoLinesNoWiderThanTheWidth() {
        String text = "Press 4&6 rapidly to build up speed. Supercalifragilisticexpialidocious at the perfect angle.";
        String[] lines = TextWrapper.wrap(text, game.normalFont, 100);
        // Joining with single spaces gives back the text, as it has single spaces only, so no word
        // is lost or split.
        assertEquals(text, String.join(" ", lines));
        for (String line : lines) {
            assertTrue(line, game.normalFont.stringWidth(line) <= 100 || line.indexOf(' ') < 0);
        }
        assertTrue(lines.length > 3);
    }
}
