/*
 * Key setup: asks for the seven game keys in turn and stores the game action of each press in
 * game.keyActions (0 up, 1 down, 2 right, 3 left, 4 fire, 5 exit, 6 strike). After the seventh
 * everything is saved and the release of that key opens the menu.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class KeyCanvas extends Canvas {
    private RR game;
    public boolean loading = false;
    public int step = 0;
    public String[] keyNames = {"вверх", "вниз", "вправо", "влево", "выбор", "выход", "подсечка"};

    public KeyCanvas(RR rr) {
        this.game = rr;
        setFullScreenMode(true);
    }

    public final void paint(Graphics g) {
        g.setFont(Font.getFont(0, 0, 8));
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
        g.setColor(255, 255, 255);
        g.drawString("Нажмите клавишу:", 86 + game.reserved2, 60 + game.reserved1, 17);
        if (step < 7) g.drawString(keyNames[step], 86 + game.reserved2, 80 + game.reserved1, 17);
        if (loading) BaseCanvas.paintLoading(g);
    }

    public final void keyPressed(int keyCode) {
        if (step < 7) {
            game.keyActions[step] = getGameAction(keyCode);
            step++;
            if (step == 7) {
                game.Save_all();
                loading = true;
            }
        }
        repaint();
    }

    public final void keyReleased(int keyCode) {
        if (loading) game.Change_menu(11, 14);
    }
}
