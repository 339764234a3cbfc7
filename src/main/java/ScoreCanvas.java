/*
 * The record: the heaviest fish caught (game.bestFish, game.bestWeight) and the player's name.
 * Right opens the online table, exit goes back to the base.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Screen 7 in the Change_menu numbering, since the online table returns here with Change_menu(8,
 * 7).
 */
public final class ScoreCanvas extends Canvas {
    private RR game;
    public boolean loading = false;
    /**
     * Screen the key release opens: 8 the online table, 2 the base.
     */
    public int target = 2;

    public ScoreCanvas(RR rr) {
        this.game = rr;
        setFullScreenMode(true);
    }

    public final void paint(Graphics g) {
        g.setFont(Font.getFont(0, 1, 8));
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
        g.drawImage(game.score_pics[0], 0 + game.reserved2, 0 + game.reserved1, 0);
        g.setColor(255, 255, 255);
        g.drawString("Рекорд", 86 + game.reserved2, 20 + game.reserved1, 17);
        g.setFont(Font.getFont(0, 0, 8));
        // A bestWeight of zero means nothing has been caught yet, and "нет" is shown instead of a
        // fish.
        if (game.bestWeight > 0) {
            g.drawString(game.bestFish, 86 + game.reserved2, 60 + game.reserved1, 17);
            g.drawString(game.gr_to_kg(game.bestWeight), 86 + game.reserved2, 76 + game.reserved1, 17);
        } else {
            g.drawString("нет", 86 + game.reserved2, 60 + game.reserved1, 17);
        }
        // The name is drawn even when empty.
        g.drawString(game.playerName, 86 + game.reserved2, 110 + game.reserved1, 17);
        // The image at the right edge marks that the right key opens the online table.
        g.drawImage(game.itemImages[7], 150 + game.reserved2, 76 + game.reserved1, 0);
        if (loading) BaseCanvas.paintLoading(g);
    }

    public final void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        // Right sets target before loading; exit leaves target as it is, 2 unless right was
        // pressed first.
        if (action == game.keyActions[2]) {
            target = 8;
            loading = true;
        }
        if (action == game.keyActions[5]) loading = true;
        repaint();
    }

    public final void keyReleased(int keyCode) {
        // Any key released after right or exit makes the switch.
        if (loading) game.Change_menu(7, target);
    }
}
