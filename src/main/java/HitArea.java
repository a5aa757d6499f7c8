/**
 * Hit test for the tiles of the on-screen keypad.
 */
final class HitArea {

    private HitArea() {
    }

    /** Whether the point (px, py) lies in the rectangle at (x, y), w wide and h tall. */
    static boolean contains(int px, int py, int x, int y, int w, int h) {
        // Left and top edges count as inside and right and bottom edges do not, so tiles that
        // share an edge never both match.
        return px >= x && px < x + w && py >= y && py < y + h;
    }
}
