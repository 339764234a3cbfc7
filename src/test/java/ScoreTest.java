/*
 * Checks the record screen and the online table. The setup starts the game once through
 * Host.player, so Host.port is fixed. It then runs the score server on that port as a child
 * process and waits until it accepts connections. Each test opens the record screen with base icon
 * 3, and send() fills in the name and weight, presses RIGHT and reads what the online table
 * paints. The server keeps its best weights for the whole class run.
 */
import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The record and the online table, against the score server stand-in in stubs/. */
public class ScoreTest {
    static Process server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The first start boots the headless host and picks the free port written into the
        // Score-URL, so it must come before the server binds that port.
        Host.player();
        server = new ProcessBuilder("java", "stubs/ScoreServer.java", "" + Host.port).inheritIO().start();
        // Polls up to 100 times at 100 ms, about 10 s; if no connection succeeds, the loop ends
        // without failing the setup.
        for (int i = 0; i < 100; i++) {
            try {
                new java.net.Socket("127.0.0.1", Host.port).close();
                return;
            } catch (java.io.IOException e) {
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    /** Sends the record from the online table and returns what it shows once answered. */
    static String send(String name, int weight) throws Exception {
        Host.rr.playerName = name;
        Host.rr.bestWeight = weight;
        Host.key(Host.RIGHT);
        ScoreWebCanvas web = Host.shown(ScoreWebCanvas.class);
        // Waits at most 100 × 50 ms for webDone. With an empty name the wait is skipped, since no
        // answer is expected.
        for (int i = 0; i < 100 && !Host.rr.webDone && name.length() > 0; i++) Thread.sleep(50);
        String text = Host.text(web);
        // Leaving to the record screen lets the next send start from the same place.
        Host.key(Host.EXIT);
        Host.shown(ScoreCanvas.class);
        return text;
    }

    @Test
    public void recordsShowTheFishThatFishingSet() throws Exception {
        RR rr = Host.player();
        rr.playerName = "Петя";
        Host.base(3);
        assertEquals("Рекорд|нет|Петя|", Host.text(Host.shown(ScoreCanvas.class)));
        Host.key(Host.EXIT);
        Host.shown(BaseCanvas.class).menuIndex = 5;
        Host.key(Host.FIRE);
        Host.tackle(10);
        rr.hasLicence = true;
        // After one catch, the expected line is built from catchSpecies[0][0] and bestWeight
        // rather than from fixed values.
        FishingTest.catchOne(Host.water(), -1);
        Host.key(Host.EXIT);
        Host.base(3);
        assertEquals("Рекорд|" + rr.fishNames[rr.catchSpecies[0][0]] + "|" + rr.gr_to_kg(rr.bestWeight) + "|Петя|", Host.text(Host.shown(ScoreCanvas.class)));
    }

    @Test
    public void onlineTableShowsThePlaceAndAHeavierRecordMovesItDown() throws Exception {
        Host.player();
        Host.base(3);
        // Places in turn: Вася 5000 is alone (1), Петя 9000 is heavier (1), then Вася's 5000 is
        // behind 9000 (2).
        assertEquals("Место: 1|", send("Вася", 5000));
        assertEquals("Место: 1|", send("Петя", 9000));
        assertEquals("Место: 2|", send("Вася", 5000));
    }

    @Test
    public void refusalShowsAnErrorAndNoNameSendsNothing() throws Exception {
        RR rr = Host.player();
        Host.base(3);
        // The server has no context for this path, so the request is refused and the table shows
        // Ошибка.
        rr.serverUrl = rr.serverUrl.replace("record_in", "none");
        assertEquals("Ошибка|", send("Вася", 100));
        // A marker value that is still 5 after the empty-name send, so no answer was written.
        rr.webResponse = "5";
        assertEquals("Введите имя в настройках|", send("", 100));
        assertEquals("5", rr.webResponse);
    }
}
