import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text in the device font, drawn in this font's own colour.
 */
final class GameFont {
    private final Font font = Font.getDefaultFont();
    private final int color;

    GameFont(int color) {
        this.color = color;
    }

    /**
     * Draws text like Graphics.drawString. MIDP's drawString refuses VCENTER, so that anchor is
     * turned into TOP with y less half the font height.
     */
    void drawText(Graphics g, String text, int x, int y, int anchor) {
        if ((anchor & Graphics.VCENTER) != 0) {
            anchor = (anchor & ~Graphics.VCENTER) | Graphics.TOP;
            // With a font 16 pixels high, y 100 becomes a top of 92, so the text's middle sits on
            // 100.
            y -= font.getHeight() / 2;
        }
        g.setFont(font);
        g.setColor(color);
        g.drawString(text, x, y, anchor);
    }

    int stringWidth(String text) {
        return font.stringWidth(text);
    }
}
