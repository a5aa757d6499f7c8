import java.util.Vector;

/**
 * Breaks text into lines for the paged screens.
 */
final class TextWrapper {

    private TextWrapper() {
    }

    /**
     * The words of text in lines no wider than width in the given font. A word wider than width
     * stands alone on its line.
     */
    static String[] wrap(String text, GameFont font, int width) {
        Vector lines = new Vector();
        String line = "";
        int start = 0;
        while (start < text.length()) {
            // Only spaces split words, so tabs and newlines stay inside a word.
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            start = end + 1;
            // Double, leading or trailing spaces give empty words, which are skipped so no line
            // holds extra spaces.
            if (word.length() == 0) {
                continue;
            }
            // The first word on a line is taken whatever its width, which is why an overlong word
            // stands alone.
            if (line.length() == 0) {
                line = word;
            } else if (font.stringWidth(line + " " + word) <= width) {
                line = line + " " + word;
            } else {
                lines.addElement(line);
                line = word;
            }
        }
        // Empty or all-space text gives an empty array.
        if (line.length() > 0) {
            lines.addElement(line);
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
