/*
 * The shop, opened from the base. It pages the same five categories and licence page as BagCanvas,
 * listing every row of each category's table with its price, and fire buys the row shown with
 * game.balance. Rods and reels are bought once; a line, hook or bait bought again adds its length
 * or pieces to the entry already in the bag.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ShopCanvas extends Canvas {
    private RR game;
    public boolean loading = false;
    /**
     * 0 rods, 1 reels, 2 lines, 3 hooks and 4 baits, following table(); 5 is the licence page,
     * which has no table.
     */
    public int category = 0;
    /**
     * Zero-based position in the category's table; the table row shown is item + 1.
     */
    public int item = 0;
    /**
     * Layout positions: the horizontal centre of the text and the heights of the two description
     * lines, the price and the message.
     */
    public int textX = 86;
    public int line1Y = 53;
    public int line2Y = 86;
    public int priceY = 128;
    public int messageY = 146;
    public String message = "";
    /**
     * Table columns of the price, and of the length or pieces a line, hook or bait adds, by
     * category.
     */
    public int[] priceColumn = {2, 2, 1, 1, 2};
    /**
     * Only lines, hooks and baits read amountColumn, so the entries for rods and reels are unused;
     * a hook row, for example, adds row[3] pieces and costs row[1].
     */
    public int[] amountColumn = {0, 0, 2, 3, 1};

    public ShopCanvas(RR rr) {
        this.game = rr;
        setFullScreenMode(true);
    }

    /**
     * Category 5 also falls to the default, so callers check category < 5 before using the table.
     */
    private String[][] table() {
        switch (category) {
            case 0:
                return game.rodTable;
            case 1:
                return game.reelTable;
            case 2:
                return game.lineTable;
            case 3:
                return game.hookTable;
            default:
                return game.baitTable;
        }
    }

    public final void paint(Graphics g) {
        BagCanvas.paintHeader(g, game, category);
        if (category < 5) {
            // Row 0 of a table is never listed: item 0 shows row 1.
            String[] row = table()[item + 1];
            switch (category) {
                case 0:
                    g.drawString(row[0], textX + game.reserved2, line1Y + game.reserved1, 17);
                    // The rod's row[1] and the line's row[0] are the weights that
                    // WaterCanvas.strike compares a hooked fish against.
                    g.drawString(new StringBuffer().append("до ").append(game.gr_to_kg(Integer.parseInt(row[1]))).toString(), textX + game.reserved2, line2Y + game.reserved1, 17);
                    break;
                case 1:
                    g.drawString(row[0], textX + game.reserved2, line1Y + game.reserved1, 17);
                    g.drawString(new StringBuffer().append("подшипников ").append(row[1]).toString(), textX + game.reserved2, line2Y + game.reserved1, 17);
                    break;
                case 2:
                    g.drawString(new StringBuffer().append("до ").append(game.gr_to_kg(Integer.parseInt(row[0]))).toString(), textX + game.reserved2, line1Y + game.reserved1, 17);
                    g.drawString(new StringBuffer().append("длина: ").append(row[2]).append(" м").toString(), textX + game.reserved2, line2Y + game.reserved1, 17);
                    break;
                case 3:
                    g.drawString(row[0], textX + game.reserved2, line1Y + game.reserved1, 17);
                    g.drawString(new StringBuffer().append("шт : ").append(row[3]).toString(), textX + game.reserved2, line2Y + game.reserved1, 17);
                    break;
                case 4:
                    g.drawString(row[0], textX + game.reserved2, line1Y + game.reserved1, 17);
                    g.drawString(new StringBuffer().append("шт : ").append(row[1]).toString(), textX + game.reserved2, line2Y + game.reserved1, 17);
                    break;
            }
            g.drawString(new StringBuffer().append("цена: ").append(row[priceColumn[category]]).append("$").toString(), textX + game.reserved2, priceY + game.reserved1, 17);
            // A lower arrow is drawn while a later row exists; for a table of length 4, rows 1 to
            // 3 are listed and the arrow shows for item 0 and 1.
            if (item < table().length - 2)
                g.drawImage(game.itemImages[9], textX + game.reserved2 - 10, 107 + game.reserved1, 0);
            if (item > 0)
                g.drawImage(game.itemImages[8], textX + game.reserved2 - 10, 39 + game.reserved1, 0);
            // itemImages[7] marks a next category and itemImages[6] an earlier one; the licence
            // page has only the earlier one.
            g.drawImage(game.itemImages[7], 32 + game.reserved2, 5 + game.reserved1, 0);
            if (category > 0)
                g.drawImage(game.itemImages[6], 1 + game.reserved2, 6 + game.reserved1, 0);
        } else {
            g.drawImage(game.itemImages[6], 1 + game.reserved2, 6 + game.reserved1, 0);
            g.drawString("Лицензия-амур,сом", textX + game.reserved2, line1Y + game.reserved1, 17);
            g.drawString("10 дн.", textX + game.reserved2, line2Y + game.reserved1, 17);
            g.drawString("цена: 100$", textX + game.reserved2, priceY + game.reserved1, 17);
        }
        g.drawString(message, textX + game.reserved2, messageY + game.reserved1, 17);
        if (loading) BaseCanvas.paintLoading(g);
    }

    // Buys the row shown, or the licence on the last page
    private void buy() {
        // The licence costs 100 and adds 10 days, so buying it again extends licenceDays rather
        // than replacing it.
        if (category == 5) {
            if (game.balance < 100) {
                message = "не хватает денег";
            } else {
                game.balance -= 100;
                game.licenceDays += 10;
                game.hasLicence = true;
            }
            return;
        }
        int index = item + 1;
        // The price comes from the row shown, in the column priceColumn gives for the category.
        int price = Integer.parseInt(table()[index][priceColumn[category]]);
        // groupSizes[category] counts the filled entries of the category's bag array, so a new
        // entry goes at index size.
        int size = game.groupSizes[category];
        if (price > game.balance) {
            message = "не хватает денег";
            return;
        }
        // Rod and reel entries hold only the table index, so owning the same row twice is refused.
        if (category < 2) {
            int[] owned = category == 0 ? game.bagRods : game.bagReels;
            for (int i = 0; i < size; ++i) {
                if (owned[i] == index) {
                    message = "уже есть";
                    return;
                }
            }
            if (size == owned.length) {
                message = "нет места";
                return;
            }
            owned[size] = index;
        } else {
            // Line, hook and bait entries are pairs of table index and remaining length or pieces.
            int[][] owned = category == 2 ? game.bagLines : category == 3 ? game.bagHooks : game.bagBaits;
            int amount = Integer.parseInt(table()[index][amountColumn[category]]);
            for (int i = 0; i < size; ++i) {
                if (owned[i][0] == index) {
                    // Buying a row already owned adds to its amount: 3 hooks left plus a row of 10
                    // gives 13. It returns before groupSizes is raised, so no new entry is
                    // counted.
                    owned[i][1] += amount;
                    game.balance -= price;
                    return;
                }
            }
            if (size == owned.length) {
                message = "нет места";
                return;
            }
            owned[size][0] = index;
            owned[size][1] = amount;
        }
        // The count and the balance change only after a slot has been filled.
        game.groupSizes[category]++;
        game.balance -= price;
    }

    public final void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        // Each key press clears the message, so a purchase message stays on screen until the next
        // key.
        message = "";
        // Up and down stay inside the current table and do nothing on the licence page.
        if (action == game.keyActions[1] && category < 5 && item < table().length - 2) item++;
        if (action == game.keyActions[0] && category < 5 && item > 0) item--;
        // item is reset on every category change, so a shorter table is never indexed past its
        // last row.
        if (action == game.keyActions[2] && category < 5) {
            category++;
            item = 0;
        }
        if (action == game.keyActions[3] && category > 0) {
            category--;
            item = 0;
        }
        if (action == game.keyActions[4]) buy();
        if (action == game.keyActions[5]) loading = true;
        repaint();
    }

    public final void keyReleased(int keyCode) {
        // Any key released after exit was pressed returns to screen 2, the base.
        if (loading) game.Change_menu(6, 2);
    }
}
