/*
 * The options list: key setup, player name, deleting every saved store, and back to the menu.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class OptionsCanvas implements CommandListener {
    private RR game;

    public OptionsCanvas(RR rr) {
        this.game = rr;
    }

    public final void show() {
        // An IMPLICIT list fires its select command on a choice, so commandAction reads the
        // selected index; the order of these strings is the order of the switch cases.
        List list = new List("Настройки", List.IMPLICIT, new String[]{"Клавиши", "Имя", "Удалить всё", "Назад"}, null);
        list.setCommandListener(this);
        game.getDisplay().setCurrent(list);
    }

    public final void commandAction(Command c, Displayable d) {
        switch (((List) d).getSelectedIndex()) {
            case 0:
                game.Change_menu(13, 11);
                break;
            case 1:
                game.Change_menu(13, 12);
                break;
            case 2:
                // Deleting leaves the list on screen; no screen change follows.
                game.deleteAll();
                break;
            case 3:
                game.Change_menu(13, 14);
        }
    }
}
