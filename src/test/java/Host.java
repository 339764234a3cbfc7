import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.net.ServerSocket;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Screen;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.util.MemoryRecordStoreManager;

/** Runs RR in MicroEmulator's headless host, as the game starts there, and drives its screens. */
class Host {
    /** The keys a new player sets up: up, down, right, left, fire, exit, strike. */
    static final int[] KEYS = {Canvas.UP, Canvas.DOWN, Canvas.RIGHT, Canvas.LEFT, Canvas.FIRE, Canvas.GAME_A, Canvas.GAME_B};
    static final int UP = 0, DOWN = 1, RIGHT = 2, LEFT = 3, FIRE = 4, EXIT = 5, STRIKE = 6;
    static int port;
    static RR rr;

    /** Starts the MIDlet; keep leaves the record stores of the last run in place. */
    static RR start(boolean keep) throws Exception {
        if (rr != null) {
            rr.gameTimer.cancel();
            rr.redrawTimer.cancel();
        }
        Common host = (Common) MIDletBridge.getMicroEmulator();
        if (host == null) {
            port = new ServerSocket(0).getLocalPort();
            File jad = File.createTempFile("score", ".jad");
            FileWriter out = new FileWriter(jad);
            out.write("Score-URL: http://127.0.0.1:" + port + "/RRMOBILE/record_in.php\n");
            out.close();
            Headless.main(new String[]{"--appclassloader", "system", "RR", "--propertiesjad", jad.getPath()});
        } else {
            if (!keep) host.setRecordStoreManager(new MemoryRecordStoreManager());
            host.initMIDlet(true);
        }
        return rr = (RR) MIDletBridge.getCurrentMIDlet();
    }

    /** A new player: first start, the access form, the seven keys, and the menu past its title. */
    static RR player() throws Exception {
        start(false);
        command(0);
        for (int i = 0; i < 7; i++) call(shown(KeyCanvas.class), KEYS[i]);
        call(shown(MainMenuCanvas.class), Canvas.FIRE);
        return rr;
    }

    /** Chooses a menu item (0 bag, 1 fishing, 2 base, 3 save and exit, 4 catch, 5 options). */
    static void menu(int item) throws Exception {
        shown(MainMenuCanvas.class).selectedItem = item;
        key(FIRE);
    }

    /** From the menu to the base, then the icon chosen there. */
    static void base(int icon) throws Exception {
        menu(2);
        shown(BaseCanvas.class).menuIndex = icon;
        key(FIRE);
    }

    /** Tackle in the bag, all chosen: the heaviest rod, the first reel, a line, eagle hooks, 20 worms. */
    static void tackle(int line) {
        rr.bagRods[0] = 24;
        rr.bagReels[0] = 1;
        rr.bagLines[0] = new int[]{line, 100};
        rr.bagHooks[0] = new int[]{6, 8};
        rr.bagBaits[0] = new int[]{1, 20};
        for (int k = 0; k < 5; k++) rr.groupSizes[k] = rr.groupLevels[k] = 1;
    }

    /** From the menu to the water of the first pond. */
    static WaterCanvas water() throws Exception {
        menu(1);
        shown(GameCanvas.class);
        key(FIRE);
        return shown(WaterCanvas.class);
    }

    /** Waits for the event thread to show a screen of the given class. */
    static <T> T shown(Class<T> type) throws Exception {
        for (int i = 0; i < 300; i++) {
            Displayable d = Display.getDisplay(rr).getCurrent();
            if (type.isInstance(d)) return type.cast(d);
            Thread.sleep(10);
        }
        throw new AssertionError("not shown: " + type + ", but " + Display.getDisplay(rr).getCurrent());
    }

    static Displayable current() throws Exception {
        Thread.sleep(100);
        return Display.getDisplay(rr).getCurrent();
    }

    /** Presses and releases the key that the player set for a game key (UP to STRIKE). */
    static void key(int gameKey) throws Exception {
        call(current(), KEYS[gameKey]);
    }

    static void call(Object screen, int gameAction) throws Exception {
        Canvas c = (Canvas) screen;
        c.getClass().getMethod("keyPressed", int.class).invoke(c, c.getKeyCode(gameAction));
        // as a player's key, released once the press has painted
        Thread.sleep(30);
        c.getClass().getMethod("keyReleased", int.class).invoke(c, c.getKeyCode(gameAction));
    }

    /** Chooses item i of the current list, or the OK of a form or text box. */
    static void command(int i) throws Exception {
        Displayable d = shown(Screen.class);
        if (d instanceof List) ((List) d).setSelectedIndex(i, true);
        Field f = Displayable.class.getDeclaredField("listener");
        f.setAccessible(true);
        ((CommandListener) f.get(d)).commandAction(List.SELECT_COMMAND, d);
    }

    /** What the screen paints as text; an image that is not loaded fails. */
    static String text(Object screen) throws Exception {
        StringBuffer b = new StringBuffer();
        Graphics g = new Graphics() {
            public void drawString(String s, int x, int y, int a) { b.append(s).append('|'); }
            public void drawImage(Image i, int x, int y, int a) { if (i == null) throw new NullPointerException("image"); }
            public void setColor(int c) { }
            public void setFont(Font f) { }
            public void fillRect(int x, int y, int w, int h) { }
            public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) { }
            public void drawRect(int x, int y, int w, int h) { }
            public int getClipWidth() { return 240; }
            public int getClipHeight() { return 320; }
        };
        screen.getClass().getMethod("paint", Graphics.class).invoke(screen, g);
        return b.toString();
    }
}
