/*
 * The 5-second game clock: each run advances the game time through game.clockTick.
 */
import java.util.TimerTask;

public final class GameTickTask extends TimerTask {
    private RR game;

    public GameTickTask(RR rr) {
        this.game = rr;
    }

    public final void run() {
        game.clockTick();
    }
}
