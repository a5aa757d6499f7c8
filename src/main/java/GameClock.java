import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Repaints the canvas on show every 50 ms. Both canvases move on only when they are painted, so
 * this thread is what makes the game run, until MedalChase2.destroyApp clears running.
 */
final class GameClock extends Thread {
    // GameplayCanvas adds one every tenth paint.
    int ticks;
    /**
     * Volatile because destroyApp clears it from another thread; the loop then stops within one 50
     * ms sleep.
     */
    volatile boolean running = true;
    private final Display display;

    GameClock(Display display) {
        this.display = display;
    }

    public void run() {
        while (running) {
            Displayable current = display.getCurrent();
            if (current instanceof Canvas) {
                ((Canvas) current).repaint();
                ((Canvas) current).serviceRepaints();
            }
            try {
                sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the clock, and with it the game, just as clearing running
                // does.
                return;
            }
        }
    }
}
