/*
 * Checks the shop and the paid pond, opened from base icons 0 and 4 after Host.player(). The shop
 * pages through five categories with RIGHT and ends on a licence page. FIRE buys the item in view,
 * which shows in balance, groupSizes and the bag arrays. A refusal shows as the last painted text.
 * Balances are set directly on the midlet, so each expected amount is plain arithmetic on the
 * prices.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** The shop and the paid pond, opened from the base. */
public class ShopTest {
    static ShopCanvas shop() throws Exception {
        Host.player();
        Host.base(0);
        return Host.shown(ShopCanvas.class);
    }

    @Test
    public void oneOfEachCategoryFromTheStartingMoneyFillsTheBag() throws Exception {
        ShopCanvas shop = shop();
        RR rr = Host.rr;
        // The rods page at start: balance 50, the first rod lord, price 10.
        assertEquals("УДОЧКИ|50$|lord|до 3 кг|цена: 10$||", Host.text(shop));
        // FIRE then RIGHT buys the first item of each of the five categories.
        for (int k = 0; k < 5; k++) {
            Host.key(Host.FIRE);
            Host.key(Host.RIGHT);
        }
        assertEquals(50 - 10 - 10 - 5 - 5 - 3, rr.balance);
        Host.key(Host.EXIT);
        Host.shown(BaseCanvas.class).menuIndex = 5;
        Host.key(Host.FIRE);
        Host.menu(0);
        BagCanvas bag = Host.shown(BagCanvas.class);
        // The bag pages follow the shop's category order, and each page must show what was bought.
        String[] shown = {"lord|до 3 кг", "Daiwa|подшипников 1", "до 2 кг|длина: 100 м", "viper|шт : 10", "червь|шт : 20"};
        for (int k = 0; k < 5; k++) {
            assertTrue(Host.text(bag), Host.text(bag).contains(shown[k]));
            Host.key(Host.RIGHT);
        }
    }

    @Test
    public void refusesShortMoneyASecondRodAndAFullCategoryAndAddsPieces() throws Exception {
        ShopCanvas shop = shop();
        RR rr = Host.rr;
        // 5 is below the 10 the first rod costs.
        rr.balance = 5;
        Host.key(Host.FIRE);
        assertTrue(Host.text(shop).endsWith("не хватает денег|"));
        rr.balance = 1000;
        // The first FIRE buys the rod; the second is refused with уже есть, and groupSizes[0]
        // stays 1.
        Host.key(Host.FIRE);
        Host.key(Host.FIRE);
        assertTrue(Host.text(shop).endsWith("уже есть|"));
        assertEquals(1, rr.groupSizes[0]);
        Host.key(Host.RIGHT);
        Host.key(Host.RIGHT);
        // With 11 lines held, buying in the line category is refused with нет места.
        rr.groupSizes[2] = 11;
        Host.key(Host.FIRE);
        assertTrue(Host.text(shop).endsWith("нет места|"));
        // Two more RIGHTs reach the bait page and DOWN picks its second item. Two buys add pieces
        // to the same slot: bagBaits[0] becomes {2, 100}, groupSizes[4] stays 1, and the balance
        // pays 10 + 2 + 2.
        Host.key(Host.RIGHT);
        Host.key(Host.RIGHT);
        Host.key(Host.DOWN);
        Host.key(Host.FIRE);
        Host.key(Host.FIRE);
        assertArrayEquals(new int[]{2, 100}, rr.bagBaits[0]);
        assertEquals(1, rr.groupSizes[4]);
        assertEquals(1000 - 10 - 2 - 2, rr.balance);
    }

    @Test
    public void licencePageSellsTenDays() throws Exception {
        ShopCanvas shop = shop();
        RR rr = Host.rr;
        rr.balance = 150;
        // Five RIGHTs go past the five categories to the licence page.
        for (int k = 0; k < 5; k++) Host.key(Host.RIGHT);
        // From 150, ten days cost 100 and leave 50, too little for a second licence.
        Host.key(Host.FIRE);
        assertEquals(10, rr.licenceDays);
        assertTrue(rr.hasLicence);
        Host.key(Host.FIRE);
        assertTrue(Host.text(shop).endsWith("не хватает денег|"));
        assertEquals(50, rr.balance);
    }

    @Test
    public void bookingThePaidPondLeadsTheFishingItemThereUntilItsTime() throws Exception {
        RR rr = Host.player();
        // With the game timer cancelled, no real tick moves the 23:10 set below before the
        // asserts.
        rr.gameTimer.cancel();
        rr.balance = 300;
        rr.hour = 23;
        rr.minuteTick = 10;
        Host.base(4);
        PlatnikCanvas pond = Host.shown(PlatnikCanvas.class);
        // DOWN picks the second offer, which costs 200 (300 → 100) and books until 01:10, past
        // midnight.
        Host.key(Host.DOWN);
        Host.key(Host.FIRE);
        assertEquals(100, rr.balance);
        assertArrayEquals(new int[]{1, 10}, rr.timeBoost);
        assertTrue(rr.boostActive && rr.doubleBoost);
        assertTrue(Host.text(pond).contains("оплачено до 01:10"));
        Host.key(Host.EXIT);
        Host.shown(BaseCanvas.class).menuIndex = 5;
        Host.key(Host.FIRE);
        Host.menu(1);
        Host.shown(WaterCanvas.class);
        // While booked, the fishing item opens the paid pond (pondType 3) instead of GameCanvas.
        assertEquals(3, rr.pondType);
        Host.key(Host.EXIT);
        // 24 ticks of 5 minutes take 23:10 to 01:10, the booked time. timeBoost[0] becomes 100 and
        // boostActive turns false, so fishing opens GameCanvas again.
        for (int i = 0; i < 24; i++) rr.clockTick();
        assertEquals(100, rr.timeBoost[0]);
        assertFalse(rr.boostActive);
        Host.menu(1);
        Host.shown(GameCanvas.class);
    }
}
