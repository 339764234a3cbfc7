/*
 * Repaints the menu canvas every 100 ms so the load bar follows game.loadStep. Once the menu canvas
 * is released redrawMenu throws, which must not cancel the Timer.
 */
import java.util.TimerTask;

public final class RedrawTask extends TimerTask {
    private RR game;

    public RedrawTask(RR rr) {
        this.game = rr;
    }

    public final void run() {
        try {
            game.redrawMenu();
        } catch (Exception e) {
        }
    }
}
