/*
 * The catch, one fish a page: its image, name and weight. Up and down page through it.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Every coordinate is shifted by game.reserved2 horizontally and game.reserved1 vertically, so the
 * whole 172-pixel layout moves as one block.
 */
public final class FishCanvas extends Canvas {
    private RR game;
    public boolean loading = false;
    /**
     * Zero-based index into game.catchSpecies and game.catchWeights, shown to the player as page +
     * 1.
     */
    public int page = 0;

    public FishCanvas(RR rr) {
        this.game = rr;
        setFullScreenMode(true);
    }

    public final void paint(Graphics g) {
        g.setFont(Font.getFont(0, 0, 8));
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
        g.setColor(132, 150, 84);
        g.fillRect(0 + game.reserved2, 0 + game.reserved1, 172, 172);
        g.setColor(255, 255, 255);
        g.fillRoundRect(3 + game.reserved2, 32 + game.reserved1, 166, 120, 5, 5);
        g.setColor(0, 0, 0);
        // With an empty catch nothing is read from the catch arrays at index page.
        if (game.catchCount == 0) {
            g.drawString("Увас нет рыбы", 86 + game.reserved2, 78 + game.reserved1, 17);
        } else {
            g.drawImage(game.fishImages[game.catchSpecies[page][0]], 86 + game.reserved2, 50 + game.reserved1, 17);
            g.drawString(game.fishNames[game.catchSpecies[page][0]], 86 + game.reserved2, 92 + game.reserved1, 17);
            // Weights are kept as decimal strings, so each is parsed before gr_to_kg formats it.
            g.drawString(game.gr_to_kg(Integer.parseInt(game.catchWeights[page])), 86 + game.reserved2, 108 + game.reserved1, 17);
            g.drawString(new StringBuffer().append(page + 1).append(" из ").append(game.catchCount).toString(), 86 + game.reserved2, 130 + game.reserved1, 17);
            // An image low on the screen marks a later page and one near the top an earlier page;
            // with two fish on page 0 only the lower one is drawn.
            if (page < game.catchCount - 1)
                g.drawImage(game.itemImages[9], 76 + game.reserved2, 141 + game.reserved1, 0);
            if (page > 0)
                g.drawImage(game.itemImages[8], 76 + game.reserved2, 39 + game.reserved1, 0);
        }
        if (loading) BaseCanvas.paintLoading(g);
    }

    public final void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        // Paging stops at both ends, so page stays within 0 to catchCount - 1.
        if (action == game.keyActions[1] && page < game.catchCount - 1) page++;
        if (action == game.keyActions[0] && page > 0) page--;
        if (action == game.keyActions[5]) loading = true;
        repaint();
    }

    public final void keyReleased(int keyCode) {
        // Any key released after exit was pressed makes the switch, not only the exit key itself.
        if (loading) game.Change_menu(4, 14);
    }
}
