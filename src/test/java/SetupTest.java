/*
 * Checks first start, key setup and the options list. The first-start form leads to KeyCanvas,
 * which asks for the seven game keys in turn, and options are reached from menu item 5.
 * Host.start(true) restarts the MIDlet on the same record stores, so values read after it must
 * have been saved.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** First start, key setup and options. */
public class SetupTest {
    @Test
    public void firstStartLeadsThroughKeySetupToAMenuThatAnswersThem() throws Exception {
        RR rr = Host.start(false);
        assertEquals("Первый запуск", Host.shown(Form.class).getTitle());
        Host.command(0);
        KeyCanvas keys = Host.shown(KeyCanvas.class);
        assertEquals("Нажмите клавишу:|вверх|", Host.text(keys));
        // Each neighbouring pair is swapped (down for up, left for right, exit for fire), so a
        // menu that ignored the chosen keys would move the wrong way.
        int[] chosen = {Host.KEYS[1], Host.KEYS[0], Host.KEYS[3], Host.KEYS[2], Host.KEYS[5], Host.KEYS[4], Host.KEYS[6]};
        for (int i = 0; i < 7; i++) Host.call(keys, chosen[i]);
        assertArrayEquals(chosen, rr.keyActions);
        MainMenuCanvas menu = Host.shown(MainMenuCanvas.class);
        // Any key leaves the title; here the physical fire key is the one set for exit.
        Host.key(Host.FIRE);
        Host.key(Host.UP);
        // Physical UP now stands for down and moves the menu to item 4, as DOWN does with the
        // default keys.
        assertEquals(4, menu.selectedItem);
        rr = Host.start(true);
        assertArrayEquals(chosen, rr.keyActions);
        Host.shown(MainMenuCanvas.class);
    }

    @Test
    public void nameFromTheOptionsIsKeptAfterSaveAndExit() throws Exception {
        RR rr = Host.player();
        Host.menu(5);
        // Options item 1 opens the name text box; command(0) confirms it and returns to the list.
        Host.command(1);
        Host.shown(TextBox.class).setString("Вася");
        Host.command(0);
        Host.shown(List.class);
        assertEquals("Вася", rr.playerName);
        // Options item 3 returns to the menu, whose item 3 saves and exits.
        Host.command(3);
        Host.menu(3);
        assertEquals("Вася", Host.start(true).playerName);
    }

    @Test
    public void deleteAllRemovesEveryStoreAndTheNextStartIsAFirstStart() throws Exception {
        RR rr = Host.player();
        Host.menu(5);
        // Options item 2 deletes every store and ends the MIDlet, so even a start with keep shows
        // the first-start form.
        Host.command(2);
        assertNull(RecordStore.listRecordStores());
        assertNotSame(rr, MIDletBridge.getCurrentMIDlet());
        Host.start(true);
        Host.shown(Form.class);
    }
}
