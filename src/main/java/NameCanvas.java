/*
 * Edits game.playerName, the name sent with the record to the online table.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public final class NameCanvas implements CommandListener {
    private RR game;

    public NameCanvas(RR rr) {
        this.game = rr;
    }

    public final void show() {
        // The box starts with the current name and accepts at most 16 characters.
        TextBox box = new TextBox("Имя", game.playerName, 16, TextField.ANY);
        box.addCommand(new Command("OK", Command.OK, 1));
        box.setCommandListener(this);
        game.getDisplay().setCurrent(box);
    }

    public final void commandAction(Command c, Displayable d) {
        // Whatever is typed is stored as is, including an empty name, which makes the online table
        // send nothing.
        game.playerName = ((TextBox) d).getString();
        // Screen 13 is the options list, which opens this box with Change_menu(13, 12).
        game.Change_menu(12, 13);
    }
}
