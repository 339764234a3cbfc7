/*
 * Drives the pond map, the water and the catch screens through simulated key presses from Host and
 * checks the resulting fields of RR and the canvases. catchOne casts, may replace the species
 * drawn, and moves biteTime to now so that dipping() is true and the strike key is accepted at
 * once. The water thread still runs during these tests, which the unstruck-dip test relies on.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** The pond map, the water and the catch. */
public class FishingTest {
    /** Casts and, once the float is down, strikes the fish given, or the one drawn where -1. */
    static void catchOne(WaterCanvas water, int fish) throws Exception {
        Host.key(Host.FIRE);
        assertTrue(water.cast);
        // The species is replaced only after castLine has drawn one, so the override decides what
        // strike() lands.
        if (fish >= 0) water.fish = fish;
        water.biteTime = System.currentTimeMillis();
        Host.key(Host.STRIKE);
    }

    @Test
    public void mapOpensTheWaterOfThePondChosen() throws Exception {
        RR rr = Host.player();
        Host.menu(1);
        GameCanvas map = Host.shown(GameCanvas.class);
        // Three presses of right stop at pond 2, the last one, and left brings the marker back to
        // 1.
        for (int k : new int[]{Host.RIGHT, Host.RIGHT, Host.RIGHT, Host.LEFT}) Host.key(k);
        assertEquals(1, map.pond);
        Host.key(Host.FIRE);
        WaterCanvas water = Host.shown(WaterCanvas.class);
        assertEquals(1, rr.pondType);
        rr.isNight = true;
        assertEquals("глубина 1||", Host.text(water));
    }

    @Test
    public void castWithoutTackleAsksToCheckIt() throws Exception {
        Host.player();
        WaterCanvas water = Host.water();
        Host.key(Host.FIRE);
        assertFalse(water.cast);
        assertEquals("проверьте снасти", water.message);
    }

    @Test
    public void struckBitesLandFishThatTakeTheBaitThenTheCatchPagesAndSells() throws Exception {
        RR rr = Host.player();
        Host.tackle(10);
        rr.hasLicence = true;
        WaterCanvas water = Host.water();
        // Two presses of down take the depth from 1 to 3, which is why column 2 of depthStats is
        // checked below.
        Host.key(Host.DOWN);
        Host.key(Host.DOWN);
        for (int i = 0; i < 2; i++) {
            catchOne(water, -1);
            int f = rr.catchSpecies[i][0];
            int weight = Integer.parseInt(rr.catchWeights[i]);
            // castLine weights a species by fishStats at the bait's table index + 1, depthStats at
            // depth - 1 and fishParams column 3 by day, so a landed fish must have a positive
            // product.
            assertTrue(Integer.parseInt(rr.fishStats[f][2]) * rr.depthStats[f][2] * rr.fishParams[f][3] > 0);
            assertTrue(weight >= Integer.parseInt(rr.fishStats[f][0]) && weight <= Integer.parseInt(rr.fishStats[f][1]));
            assertTrue(Host.text(water).contains(rr.fishNames[f] + "|" + rr.gr_to_kg(weight)));
        }
        assertEquals(2, rr.catchCount);
        // Every strike spends one bait piece, so two strikes leave 18 where a single strike in the
        // other tests leaves 19.
        assertEquals(18, rr.bagBaits[0][1]);
        assertEquals(Math.max(Integer.parseInt(rr.catchWeights[0]), Integer.parseInt(rr.catchWeights[1])), rr.bestWeight);
        Host.key(Host.EXIT);
        Host.menu(4);
        FishCanvas fish = Host.shown(FishCanvas.class);
        assertTrue(Host.text(fish).endsWith(rr.gr_to_kg(Integer.parseInt(rr.catchWeights[0])) + "|1 из 2|"));
        Host.key(Host.DOWN);
        Host.key(Host.DOWN);
        assertTrue(Host.text(fish).endsWith(rr.gr_to_kg(Integer.parseInt(rr.catchWeights[1])) + "|2 из 2|"));
        Host.key(Host.EXIT);
        int total = Integer.parseInt(rr.catchWeights[0]) + Integer.parseInt(rr.catchWeights[1]);
        Host.base(2);
        Host.key(Host.FIRE);
        // The sale uses integer division: fish of 1500 and 2700 total 4200 and give 50 + 4 = 54.
        assertEquals(50 + total / 1000, rr.balance);
        assertEquals(0, rr.catchCount);
    }

    @Test
    public void aFishHeavierThanTheLineBreaksItAndCostsAHook() throws Exception {
        RR rr = Host.player();
        Host.tackle(1);
        WaterCanvas water = Host.water();
        catchOne(water, 20);
        assertEquals("обрыв", water.message);
        // A break costs one hook as well as the bait piece the strike spends, and lands nothing.
        assertEquals(7, rr.bagHooks[0][1]);
        assertEquals(19, rr.bagBaits[0][1]);
        assertEquals(0, rr.catchCount);
    }

    @Test
    public void licenceFishAreLetGoWithoutALicence() throws Exception {
        RR rr = Host.player();
        Host.tackle(10);
        // Raising species 17's upper weight lets strike() draw larger weights for it.
        rr.fishStats[17][1] = "9000";
        WaterCanvas water = Host.water();
        catchOne(water, 17);
        assertEquals("нет лицензии", water.message);
        // Without a licence species 13 and 17 are both let go, so catchCount stays 0.
        catchOne(water, 13);
        assertEquals(0, rr.catchCount);
        rr.hasLicence = true;
        catchOne(water, 13);
        catchOne(water, 17);
        assertEquals(2, rr.catchCount);
        assertEquals(13, rr.catchSpecies[0][0]);
        assertEquals(17, rr.catchSpecies[1][0]);
    }

    @Test
    public void aDipNotStruckCostsABaitPiece() throws Exception {
        RR rr = Host.player();
        Host.tackle(10);
        WaterCanvas water = Host.water();
        Host.key(Host.FIRE);
        // A biteTime 2 s in the past already meets the thread's expiry check, and 300 ms of sleep
        // allows several of its 100 ms passes.
        water.biteTime = System.currentTimeMillis() - 2000;
        Thread.sleep(300);
        assertFalse(water.cast);
        assertEquals("сход", water.message);
        assertEquals(19, rr.bagBaits[0][1]);
    }
}
