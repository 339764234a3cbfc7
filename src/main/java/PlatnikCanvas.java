/*
 * The paid pond, opened from the base. Up and down choose one or two hours; fire pays and books the
 * pond until that time of the game clock, which clockTick clears. While booked, the menu's fishing
 * item leads to the paid pond.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class PlatnikCanvas extends Canvas {
    private RR game;
    public boolean loading = false;
    /**
     * Hours to book, 1 or 2.
     */
    public int hours = 1;
    public String message = "";

    public PlatnikCanvas(RR rr) {
        this.game = rr;
        setFullScreenMode(true);
    }

    // Two digits, for the booked time
    private String twoDigits(int value) {
        return value < 10 ? "0" + value : Integer.toString(value);
    }

    public final void paint(Graphics g) {
        g.setFont(Font.getFont(0, 1, 8));
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
        g.setColor(132, 150, 84);
        g.fillRect(0 + game.reserved2, 0 + game.reserved1, 172, 172);
        g.setColor(255, 255, 255);
        g.fillRoundRect(3 + game.reserved2, 32 + game.reserved1, 166, 86, 5, 5);
        g.setColor(0, 0, 0);
        g.drawString("Платный пруд", 3 + game.reserved2, 10 + game.reserved1, 20);
        g.drawString(new StringBuffer().append(Integer.toString(game.balance)).append("$").toString(), 168 + game.reserved2, 1 + game.reserved1, 24);
        g.setFont(Font.getFont(0, 0, 8));
        if (game.timeBoost[0] != 100) {
            g.drawString(new StringBuffer().append("оплачено до ").append(twoDigits(game.timeBoost[0])).append(":").append(twoDigits(game.timeBoost[1])).toString(), 86 + game.reserved2, 64 + game.reserved1, 17);
        } else {
            // The chosen line is marked by a frame
            g.drawRect(8 + game.reserved2, 22 + hours * 26 + game.reserved1, 156, 20);
            g.drawString("1 час - 100$", 86 + game.reserved2, 51 + game.reserved1, 17);
            g.drawString("2 часа - 200$", 86 + game.reserved2, 77 + game.reserved1, 17);
        }
        g.setColor(255, 255, 255);
        g.drawString(message, 86 + game.reserved2, 136 + game.reserved1, 17);
        if (loading) BaseCanvas.paintLoading(g);
    }

    private void pay() {
        if (game.balance < hours * 100) {
            message = "не хватает денег";
            return;
        }
        game.balance -= hours * 100;
        game.timeBoost[0] = (game.hour + hours) % 24;
        game.timeBoost[1] = game.minuteTick;
        game.boostActive = true;
        game.doubleBoost = hours == 2;
    }

    public final void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        message = "";
        if (game.timeBoost[0] == 100) {
            if (action == game.keyActions[0]) hours = 1;
            if (action == game.keyActions[1]) hours = 2;
            if (action == game.keyActions[4]) pay();
        }
        if (action == game.keyActions[5]) loading = true;
        repaint();
    }

    public final void keyReleased(int keyCode) {
        if (loading) game.Change_menu(9, 2);
    }
}
