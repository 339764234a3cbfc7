/*
 * Draws and drives the inventory screen, where the player pages through five equipment categories
 * plus a final licence page and picks one item per category. keyPressed moves the category and
 * item cursors and records a choice in game.groupLevels; paint reads those cursors together with
 * the tables and counts held on the shared RR object. All drawing is offset by game.reserved2 and
 * game.reserved1, which MainMenuCanvas.paint sets. Leaving takes two steps: a key press raises the
 * loading flag so the loading screen paints, and the key release then switches menus.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class BagCanvas extends Canvas {
    /**
     * Shared game object that holds every table, image array, key mapping and balance this screen
     * reads or writes.
     */
    private RR game;
    /**
     * Set by the leave key; paint then covers the screen with the loading text and keyReleased
     * performs the menu change.
     */
    public boolean loading = false;
    /**
     * Ranges from 0 to 5 under keyPressed. Values 0 to 4 are item lists and 5 is the licence page.
     */
    public int category = 0;
    /**
     * Zero-based position in the current category's list, kept between 0 and groupSizes[category]
     * - 1 and reset to 0 whenever the category changes.
     */
    public int item = 0;
    public int textX = 86;
    public int selectedY = 136;
    public int line1Y = 53;
    public int line2Y = 86;

    public BagCanvas(RR rr) {
        this.game = rr;
        setFullScreenMode(true);
    }

    public final void paint(Graphics g) {
        paintHeader(g, game, category);
        if (category < 5) {
            // An empty category draws no details, but its arrows are still drawn below.
            if (game.groupSizes[category] != 0) {
                switch (category) {
                    case 0:
                        // Categories 0 and 1 map item through an index list into a table whose
                        // column 0 is a name and column 1 a number. For example, bagRods[2] ==
                        // 5 shows rodTable[5][0] and rodTable[5][1].
                        g.drawString(game.rodTable[game.bagRods[item]][0], textX + game.reserved2, line1Y + game.reserved1, 17);
                        g.drawString(new StringBuffer().append("до ").append(game.gr_to_kg(Integer.parseInt(game.rodTable[game.bagRods[item]][1]))).toString(), textX + game.reserved2, line2Y + game.reserved1, 17);
                        // groupLevels stores a 1-based choice, so item 0 is marked when the stored
                        // value is 1, and a stored 0 marks nothing.
                        if (game.groupLevels[category] == item + 1) g.drawString("выбрано", textX + game.reserved2, selectedY + game.reserved1, 17);
                        break;
                    case 1:
                        g.drawString(game.reelTable[game.bagReels[item]][0], textX + game.reserved2, line1Y + game.reserved1, 17);
                        g.drawString(new StringBuffer().append("подшипников ").append(game.reelTable[game.bagReels[item]][1]).toString(), textX + game.reserved2, line2Y + game.reserved1, 17);
                        if (game.groupLevels[category] == item + 1) g.drawString("выбрано", textX + game.reserved2, selectedY + game.reserved1, 17);
                        break;
                    case 2:
                        // Categories 2 to 4 use rows of the form {table index, count}. Here
                        // lineTable column 0 is parsed as an int and passed to gr_to_kg, and the
                        // row's second value is shown as a length.
                        g.drawString(new StringBuffer().append("до ").append(game.gr_to_kg(Integer.parseInt(game.lineTable[game.bagLines[item][0]][0]))).toString(), textX + game.reserved2, line1Y + game.reserved1, 17);
                        g.drawString(new StringBuffer().append("длина: ").append(game.bagLines[item][1]).append(" м").toString(), textX + game.reserved2, line2Y + game.reserved1, 17);
                        if (game.groupLevels[category] == item + 1) g.drawString("выбрано", textX + game.reserved2, selectedY + game.reserved1, 17);
                        break;
                    case 3:
                        g.drawString(game.hookTable[game.bagHooks[item][0]][0], textX + game.reserved2, line1Y + game.reserved1, 17);
                        g.drawString(new StringBuffer().append("шт : ").append(game.bagHooks[item][1]).toString(), textX + game.reserved2, line2Y + game.reserved1, 17);
                        if (game.groupLevels[category] == item + 1) g.drawString("выбрано", textX + game.reserved2, selectedY + game.reserved1, 17);
                        break;
                    case 4:
                        if (game.groupLevels[category] == item + 1) g.drawString("выбрано", textX + game.reserved2, selectedY + game.reserved1, 17);
                        g.drawString(game.baitTable[game.bagBaits[item][0]][0], textX + game.reserved2, line1Y + game.reserved1, 17);
                        g.drawString(new StringBuffer().append("шт : ").append(game.bagBaits[item][1]).toString(), textX + game.reserved2, line2Y + game.reserved1, 17);
                        break;
                }
            }
            // A down arrow appears only while more items lie below and an up arrow only after the
            // first item, matching the bounds keyPressed enforces.
            if (item < game.groupSizes[category] - 1)
                g.drawImage(game.itemImages[9], textX + game.reserved2 - 10, 107 + game.reserved1, 0);
            if (item > 0)
                g.drawImage(game.itemImages[8], textX + game.reserved2 - 10, 39 + game.reserved1, 0);
            // Always true inside this branch, so the next-category arrow appears on every list
            // page.
            if (category < 5)
                g.drawImage(game.itemImages[7], 32 + game.reserved2, 5 + game.reserved1, 0);
            if (category > 0)
                g.drawImage(game.itemImages[6], 1 + game.reserved2, 6 + game.reserved1, 0);
        } else {
            g.drawImage(game.itemImages[6], 1 + game.reserved2, 6 + game.reserved1, 0);
            // The licence page has no items; it shows the licence text and the game.licenceDays count
            // only when game.hasLicence is set.
            if (game.hasLicence) {
                g.drawString("Лицензия-амур,сом", textX + game.reserved2, line1Y + game.reserved1, 17);
                g.drawString(new StringBuffer().append(Integer.toString(game.licenceDays)).append(" дн.").toString(), textX + game.reserved2, line2Y + game.reserved1, 17);
            }
        }
        // Painted last so that it hides everything drawn above it.
        if (loading) {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
            g.setFont(Font.getFont(0, 0, 8));
            g.setColor(255, 255, 255);
            g.drawString("загрузка...", g.getClipWidth() / 2, g.getClipHeight() / 2, 17);
        }
    }

    // ShopCanvas pages the same categories under the same header
    public static void paintHeader(Graphics g, RR game, int category) {
        g.setFont(Font.getFont(0, 0, 8));
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
        g.setFont(Font.getFont(0, 1, 8));
        g.setColor(132, 150, 84);
        // Panel covering the 172x172 game area, shifted so that the area sits centred on the
        // screen.
        g.fillRect(0 + game.reserved2, 0 + game.reserved1, 172, 172);
        g.setColor(255, 255, 255);
        // The header image is indexed by category, so itemImages 0 to 5 are headers and 6 to 9 are
        // the arrow images drawn below. Category 4's header sits one pixel further left.
        if (category == 4) g.drawImage(game.itemImages[category], 12 + game.reserved2, 0 + game.reserved1, 0);
        else g.drawImage(game.itemImages[category], 13 + game.reserved2, 0 + game.reserved1, 0);

        g.fillRoundRect(3 + game.reserved2, 32 + game.reserved1, 166, 86, 5, 5);
        g.fillRoundRect(3 + game.reserved2, 125 + game.reserved1, 166, 39, 5, 5);
        g.setColor(0, 0, 0);
        g.drawString(game.categoryNames[category], 43 + game.reserved2, 10 + game.reserved1, 20);
        // Anchor 24 (TOP|RIGHT) keeps the balance right-aligned against x = 168 whatever its
        // length.
        g.drawString(new StringBuffer().append(Integer.toString(game.balance)).append("$").toString(), 168 + game.reserved2, 1 + game.reserved1, 24);
    }

    // Marks the current item (1-based) as the selected one of its category
    private void selectItem() {
        if (category < 5) {
            if (game.groupSizes[category] != 0) {
                switch (category) {
                    case 0:
                        // All five categories store the choice the same way. Because the outer
                        // check skips empty categories, nothing is recorded when there is no item
                        // to choose.
                        game.groupLevels[category] = item + 1;
                        break;
                    case 1:
                        game.groupLevels[category] = item + 1;
                        break;
                    case 2:
                        game.groupLevels[category] = item + 1;
                        break;
                    case 3:
                        game.groupLevels[category] = item + 1;
                        break;
                    case 4:
                        game.groupLevels[category] = item + 1;
                        break;
                }
            }
        }
    }

    public final void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        // Directions are matched against game.keyActions rather than fixed Canvas constants, so
        // the key layout is whatever RR puts there.
        if (action == game.keyActions[1] && category < 5 && item < game.groupSizes[category] - 1) item++;
        if (action == game.keyActions[0] && category < 5 && item > 0) item--;
        // Raising the category caps it at 5 and lowering it stops at 0. Both reset item, because
        // the old position may lie beyond the new list.
        if (action == game.keyActions[2] && category < 5) {
            category++;
            item = 0;
        }
        if (action == game.keyActions[3] && category > 0) {
            category--;
            item = 0;
        }
        if (action == game.keyActions[4]) selectItem();
        if (action == game.keyActions[5]) loading = true;
        repaint();
    }

    public final void keyReleased(int keyCode) {
        // The switch happens on release rather than on press, so the loading frame requested by
        // the press's repaint is painted first.
        if (loading) game.Change_menu(5, 14);
    }
}
