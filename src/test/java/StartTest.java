/*
 * Checks the game's main flows in the headless host: loading saved state, the two-row menu, the
 * base's sell options and icons, the bag, the clock with licence days, and save and exit. Most
 * tests start from Host.player(), set RR's fields directly to build the case, drive screens with
 * Host.key and read them with Host.text. Where clockTick is called by hand, gameTimer is cancelled
 * first so only the test moves the clock. Host.start(true) reruns the MIDlet on the same record
 * stores to check what was kept.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.List;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.util.MemoryRecordStoreManager;
import org.microemu.util.RecordStoreImpl;
import org.junit.Test;

/** The first commit's jobs: start, menu, base, bag, clock, save and resume. */
public class StartTest {
    @Test
    public void startLoadsSavedStateAndShowsTheMenuAfterAnyKey() throws Exception {
        RR rr = Host.player();
        rr.balance = 77;
        // Save_all writes the stores that the restart reads back; loadStep is 100 once the restart
        // has loaded.
        rr.Save_all();
        rr = Host.start(true);
        assertEquals(100, rr.loadStep);
        MainMenuCanvas menu = Host.shown(MainMenuCanvas.class);
        assertEquals("Нажмите любую|кнопку|v 2.2 (172)|", Host.text(menu));
        assertEquals(77, rr.balance);
        // Any key leaves the title, EXIT included, and firstRun is then false.
        Host.key(Host.EXIT);
        assertFalse(rr.firstRun);
        Host.key(Host.DOWN);
        assertEquals(4, menu.selectedItem);
    }

    @Test
    public void menuMovesInTwoRowsAndOpensEachItem() throws Exception {
        RR rr = Host.player();
        MainMenuCanvas menu = Host.shown(MainMenuCanvas.class);
        // Trace: DOWN reaches 4 and a second DOWN stays there, LEFT goes to 3 and UP from 3 to 0.
        // At 0, UP and LEFT change nothing. RIGHT steps 1 to 5 across the rows and stops at 5.
        int[] keys = {Host.DOWN, Host.DOWN, Host.LEFT, Host.UP, Host.UP, Host.LEFT, Host.RIGHT, Host.RIGHT, Host.RIGHT, Host.RIGHT, Host.RIGHT, Host.RIGHT};
        int[] items = {4, 4, 3, 0, 0, 0, 1, 2, 3, 4, 5, 5};
        for (int i = 0; i < keys.length; i++) {
            Host.key(keys[i]);
            assertEquals(items[i], menu.selectedItem);
        }
        // Item 3 is skipped because it saves and exits.
        Class[] screens = {BagCanvas.class, GameCanvas.class, BaseCanvas.class, null, FishCanvas.class};
        for (int i = 0; i < 5; i++) {
            if (screens[i] == null) continue;
            Host.menu(i);
            Host.shown(screens[i]);
            // The base is left through icon 5 and FIRE, the other screens through EXIT.
            if (i == 2) Host.shown(BaseCanvas.class).menuIndex = 5;
            Host.key(i == 2 ? Host.FIRE : Host.EXIT);
        }
        Host.menu(5);
        Host.shown(List.class);
        // Options item 3 returns to the menu; with timeBoost[0] set to 12, fishing then opens
        // WaterCanvas on pondType 3.
        Host.command(3);
        rr.timeBoost[0] = 12;
        Host.menu(1);
        Host.shown(WaterCanvas.class);
        assertEquals(3, rr.pondType);
        // the menu's redraw outlived the menu canvas
        rr.redrawTimer.schedule(new RedrawTask(rr), 0);
    }

    @Test
    public void sellOneSellsOnlyFishAboveTheThreshold() throws Exception {
        RR rr = Host.player();
        Host.menu(2);
        BaseCanvas base = Host.shown(BaseCanvas.class);
        // A hand-made catch of three fish, with weights in grams held as strings.
        rr.catchCount = 3;
        rr.catchWeights[0] = "50";
        rr.catchWeights[1] = "2000";
        rr.catchWeights[2] = "900";
        rr.catchSpecies[0][0] = 2;
        rr.catchSpecies[1][0] = 0;
        rr.catchSpecies[2][0] = 3;
        // RIGHT picks sell one. The first fish shown is the 2000 g one of species 0, valued at
        // 200$; substring(5) drops the first five characters painted.
        Host.key(Host.RIGHT);
        Host.key(Host.FIRE);
        assertEquals("Ваш карась 2 кг|оценен на 200$|", Host.text(base).substring(5));
        Host.key(Host.FIRE);
        Host.key(Host.FIRE);
        // The 900 g fish of species 3 pays 900 / 50 * 4 = 72, so 50 + 200 + 72 = 322. The 50 g
        // fish is kept and moves to slot 0.
        assertEquals(50 + 200 + 900 / 50 * 4, rr.balance);
        assertEquals(1, rr.catchCount);
        assertEquals("50", rr.catchWeights[0]);
        // Once only the light fish is left, the valuation ends without selling it.
        Host.key(Host.FIRE);
        Host.key(Host.FIRE);
        assertTrue(Host.text(base).contains("Оценка завершена"));
        assertEquals(1, rr.catchCount);
    }

    @Test
    public void sellAllPaysAKiloADollarAndEmptiesTheCatch() throws Exception {
        RR rr = Host.player();
        Host.menu(2);
        BaseCanvas base = Host.shown(BaseCanvas.class);
        // Sell all pays for whole kilos of the total: 1500 + 800 = 2300 g gives 2$, so 50 becomes
        // 52.
        rr.catchCount = 2;
        rr.catchWeights[0] = "1500";
        rr.catchWeights[1] = "800";
        base.menuIndex = 2;
        Host.key(Host.FIRE);
        assertEquals("Вы продали рыбу|за 2 $|", Host.text(base));
        assertEquals(52, rr.balance);
        Host.key(Host.FIRE);
        // The next FIRE empties the catch, and the one after reports that there is no fish.
        assertEquals(0, rr.catchCount);
        Host.key(Host.FIRE);
        assertEquals("Увас нет рыбы|", Host.text(base));
    }

    @Test
    public void baseIconsLeaveToShopRecordsPaidPondAndMenu() throws Exception {
        Host.player();
        // Icons 0, 3 and 4 open these screens in turn; each returns to the base and leaves by icon
        // 5.
        Class[] screens = {ShopCanvas.class, ScoreCanvas.class, PlatnikCanvas.class};
        for (int i = 0; i < 3; i++) {
            Host.base(new int[]{0, 3, 4}[i]);
            Host.shown(screens[i]);
            Host.key(Host.EXIT);
            Host.shown(BaseCanvas.class).menuIndex = 5;
            Host.key(Host.FIRE);
        }
        Host.shown(MainMenuCanvas.class);
    }

    @Test
    public void bagPagesChoosesAndShowsTheLicence() throws Exception {
        RR rr = Host.player();
        // Two rods in the bag, 1 and 3, so the rods page has a second item to choose.
        rr.groupSizes[0] = 2;
        rr.bagRods[0] = 1;
        rr.bagRods[1] = 3;
        Host.menu(0);
        BagCanvas bag = Host.shown(BagCanvas.class);
        assertEquals("УДОЧКИ|50$|lord|до 3 кг|", Host.text(bag));
        // Choosing the second rod sets groupLevels[0] to 2 and marks it выбрано.
        Host.key(Host.DOWN);
        Host.key(Host.DOWN);
        Host.key(Host.FIRE);
        assertEquals(2, rr.groupLevels[0]);
        assertEquals("УДОЧКИ|50$|fantom pole|до 5 кг|выбрано|", Host.text(bag));
        // Past the categories lies the licence page, which lists a licence only while hasLicence
        // is set.
        for (int i = 0; i < 6; i++) Host.key(Host.RIGHT);
        assertEquals("ЛИЦЕНЗИИ|50$|", Host.text(bag));
        rr.licenceDays = 3;
        rr.hasLicence = true;
        assertEquals("ЛИЦЕНЗИИ|50$|Лицензия-амур,сом|3 дн.|", Host.text(bag));
        Host.key(Host.EXIT);
        Host.shown(MainMenuCanvas.class);
    }

    @Test
    public void clockTicksFiveMinutesAndSpendsALicenceDayAtMidnight() throws Exception {
        RR rr = Host.player();
        int minutes = rr.minuteTick;
        // 5.1 s waits past at least one real tick of the game timer.
        Thread.sleep(5100);
        assertTrue(rr.minuteTick > minutes);
        // The timer is stopped so each clockTick below is one 5-minute step from 23:50, with one
        // licence day and a booking ending at 00:05.
        rr.gameTimer.cancel();
        rr.hour = 23;
        rr.minuteTick = 50;
        rr.licenceDays = 1;
        rr.hasLicence = true;
        rr.timeBoost = new int[]{0, 5};
        rr.clockTick();
        assertEquals(55, rr.minuteTick);
        assertTrue(rr.isNight);
        // Midnight rolls the hour to 0, spends the last licence day and clears hasLicence; night
        // goes on.
        rr.clockTick();
        assertEquals(0, rr.hour);
        assertEquals(0, rr.minuteTick);
        assertEquals(0, rr.licenceDays);
        assertFalse(rr.hasLicence);
        assertTrue(rr.isNight);
        // 00:05 reaches the booked time, so timeBoost[0] becomes 100.
        rr.clockTick();
        assertEquals(100, rr.timeBoost[0]);
        // 05:55 plus one tick is 06:00, where night ends.
        rr.hour = 5;
        rr.minuteTick = 55;
        rr.clockTick();
        assertEquals(6, rr.hour);
        assertFalse(rr.isNight);
    }

    @Test
    public void saveAndExitThenANewStartBringsEverythingBack() throws Exception {
        RR rr = Host.player();
        rr.balance = 123;
        Host.tackle(2);
        rr.hour = 15;
        rr.minuteTick = 35;
        rr.playerName = "Петя";
        // Menu item 3 saves and exits, which ends this MIDlet instance.
        Host.menu(3);
        assertNotSame(rr, MIDletBridge.getCurrentMIDlet());
        rr = Host.start(true);
        assertEquals(123, rr.balance);
        assertArrayEquals(new int[]{1, 1, 1, 1, 1}, rr.groupSizes);
        assertArrayEquals(new int[]{1, 1, 1, 1, 1}, rr.groupLevels);
        assertEquals(24, rr.bagRods[0]);
        assertArrayEquals(new int[]{2, 100}, rr.bagLines[0]);
        assertArrayEquals(new int[]{6, 8}, rr.bagHooks[0]);
        assertArrayEquals(new int[]{1, 20}, rr.bagBaits[0]);
        // The default keys chosen in Host.player come back after the restart.
        assertArrayEquals(Host.KEYS, rr.keyActions);
        assertEquals(15, rr.hour);
        // the new clock may have ticked once since the start
        assertTrue(rr.minuteTick == 35 || rr.minuteTick == 40);
        assertEquals("Петя", rr.playerName);
    }

    @Test
    public void aClockTickThatRollsTheHourDuringSaveAndExitLosesNothing() throws Exception {
        final RR rr = Host.player();
        // The timer is stopped so that the only tick, 15:55 to 16:00, is run by the thread below
        // in the middle of the save.
        rr.gameTimer.cancel();
        Host.tackle(2);
        rr.hour = 15;
        rr.minuteTick = 55;
        final Thread tick = new Thread() {
            public void run() {
                rr.clockTick();
            }
        };
        // the tick comes once the save has written its first record
        ((Common) MIDletBridge.getMicroEmulator()).setRecordStoreManager(new MemoryRecordStoreManager() {
            public void saveChanges(RecordStoreImpl store) {
                // Only the first saveChanges starts the tick. The 300 ms bound lets the save go on
                // even if the tick has not finished.
                if (tick.getState() != Thread.State.NEW) return;
                tick.start();
                try {
                    tick.join(300);
                } catch (InterruptedException e) {
                }
            }
        });
        Host.menu(3);
        tick.join();
        RR next = Host.start(true);
        // The tackle set before the save must survive the tick that ran during it.
        assertEquals(24, next.bagRods[0]);
        assertArrayEquals(new int[]{1, 20}, next.bagBaits[0]);
        // the tick's hour 16 is kept, and the new clock, at minute 55, rolls it once more
        for (int i = 0; i < 100 && next.hour != 17; i++) Thread.sleep(10);
        synchronized (next) {
            assertEquals(17, next.hour);
        }
    }

    @Test
    public void resumeAfterPauseKeepsStateAndScreen() throws Exception {
        RR rr = Host.player();
        MainMenuCanvas menu = Host.shown(MainMenuCanvas.class);
        rr.balance = 99;
        // A pause and resume must neither reload state nor replace the current screen.
        rr.pauseApp();
        rr.startApp();
        assertEquals(99, rr.balance);
        assertSame(menu, Host.current());
    }
}
