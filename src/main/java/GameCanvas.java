/*
 * The pond map: left and right move the marker between three ponds, fire sets game.pondType and
 * opens the water, exit goes back to the menu.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas {
    private RR game;
    public boolean loading = false;
    /**
     * Screen the key release opens: 1 the water, 14 the menu.
     */
    public int target = 14;
    public int pond = 0;
    public int[] markerX = {20, 75, 120};
    public int[] markerY = {40, 100, 55};

    public GameCanvas(RR rr) {
        this.game = rr;
        setFullScreenMode(true);
    }

    public final void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
        g.drawImage(game.prudImages[0], 0 + game.reserved2, 0 + game.reserved1, 0);
        g.drawImage(game.prudImages[1], markerX[pond] + game.reserved2, markerY[pond] + game.reserved1, 0);
        if (loading) BaseCanvas.paintLoading(g);
    }

    public final void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        if (action == game.keyActions[3] && pond > 0) pond--;
        if (action == game.keyActions[2] && pond < 2) pond++;
        if (action == game.keyActions[4]) {
            game.pondType = pond;
            target = 1;
            loading = true;
        }
        if (action == game.keyActions[5]) loading = true;
        repaint();
    }

    public final void keyReleased(int keyCode) {
        if (loading) game.Change_menu(3, target);
    }
}
