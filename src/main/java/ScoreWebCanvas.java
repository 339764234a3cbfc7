/*
 * The online table: start sends the player's name and record to the score server in a thread of its
 * own, and the screen shows the place the server answers. Left or exit goes back to the record.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScoreWebCanvas extends Canvas implements Runnable {
    private RR game;
    public boolean loading = false;

    public ScoreWebCanvas(RR rr) {
        this.game = rr;
        setFullScreenMode(true);
    }

    public final void start() {
        // Nothing is sent without a name
        if (game.playerName.length() > 0) {
            game.webDone = false;
            game.webResponse = "";
            new Thread(this).start();
        }
    }

    public final void run() {
        game.run_get(new StringBuffer().append("?name=").append(game.httpEncode(game.playerName)).append("&weight=").append(game.bestWeight).toString());
        repaint();
    }

    public final void paint(Graphics g) {
        g.setFont(Font.getFont(0, 0, 8));
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
        g.drawImage(game.score_pics[0], 0 + game.reserved2, 0 + game.reserved1, 0);
        g.drawImage(game.itemImages[6], 3 + game.reserved2, 76 + game.reserved1, 0);
        g.setColor(255, 255, 255);
        String text;
        if (game.playerName.length() == 0) text = "Введите имя в настройках";
        else if (!game.webDone) text = "Отправка...";
        else if (game.webResponse.equals("0")) text = "Ошибка";
        else text = new StringBuffer().append("Место: ").append(game.webResponse).toString();
        g.drawString(text, 86 + game.reserved2, 78 + game.reserved1, 17);
        if (loading) BaseCanvas.paintLoading(g);
    }

    public final void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        if (action == game.keyActions[3] || action == game.keyActions[5]) loading = true;
        repaint();
    }

    public final void keyReleased(int keyCode) {
        if (loading) game.Change_menu(8, 7);
    }
}
