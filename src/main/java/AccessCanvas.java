/*
 * The first start screen: no keys are set yet, so it is a high-level form whose OK command leads to
 * the key setup.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class AccessCanvas implements CommandListener {
    private RR game;

    public AccessCanvas(RR rr) {
        this.game = rr;
    }

    public final void show() {
        Form form = new Form("Первый запуск");
        form.append("Настройте клавиши управления");
        form.addCommand(new Command("OK", Command.OK, 1));
        form.setCommandListener(this);
        game.getDisplay().setCurrent(form);
    }

    public final void commandAction(Command c, Displayable d) {
        game.Change_menu(10, 11);
    }
}
