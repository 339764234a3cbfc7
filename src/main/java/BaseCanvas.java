/*
 * Runs the base screen: a six-icon menu for selling the catch, a live clock, and exits to other
 * menus. A background thread repaints every 100 ms, so the clock follows game.hour and
 * game.minuteTick as they change elsewhere. The catch is held in RR as parallel arrays
 * (catchWeights as numeric strings, catchSpecies, slotValues), and game.catchCount is its
 * length. Selling one fish reads and compacts those arrays and adds the price to game.balance,
 * the balance drawn with "$". Selling everything adds the total and empties the catch once the
 * summary is dismissed.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class BaseCanvas extends Canvas implements Runnable {
    private RR game;
    public Thread thread;
    public int menuIndex = 0;
    /**
     * Screen position of the highlight image for each menu index 0 to 5, paired by index with
     * iconY.
     */
    public int[] iconX = {1, 48, 95, 79, 124, 144};
    public int[] iconY = {58, 58, 58, 104, 105, 158};
    /**
     * Details of the last single sale: species index, weight, and price. These are read by the
     * appraisal overlay.
     */
    public int[] lastSale = {0, 0, 0};
    public int textX = 86;
    /**
     * Reused scratch buffer holding the decimal digits of the hour, then the minute, for the clock
     * images.
     */
    public StringBuffer digitBuffer = new StringBuffer();
    /**
     * Guard that makes startLoop create the repaint thread only once.
     */
    public boolean notStarted = true;
    public boolean showingSummary = false;
    public boolean showingAppraisal = false;
    public boolean evaluationDone = false;
    public boolean sellMode = false;
    public boolean loading = false;
    /**
     * Sum of the catch weights from catchWeights. The summary divides it by 1000 just as sellAll does
     * for the balance.
     */
    public int totalWeight;

    public BaseCanvas(RR rr) {
        this.game = rr;
        setFullScreenMode(true);
    }

    public final void startLoop() {
        // Calling startLoop again after the first time does nothing, so re-entering this screen
        // never adds a second repaint thread.
        if (notStarted) {
            thread = new Thread(this);
            thread.start();
            notStarted = false;
        }
    }

    public final void run() {
        // Never exits, so the thread keeps repainting for as long as the application runs.
        while (true) {
            repaint();
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
            }
        }
    }

    public final void paint(Graphics g) {
        g.setFont(Font.getFont(0, 0, 8));
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
        g.drawImage(game.baseImages[0], 0 + game.reserved2, 0 + game.reserved1, 0);

        if (!showingSummary) {
            g.setFont(Font.getFont(0, 1, 8));
            g.drawImage(game.baseImages[0], 0 + game.reserved2, 0 + game.reserved1, 0);
            // baseImages[0] is the background and baseImages[menuIndex + 1] the highlighted
            // icon. For example, menuIndex 3 draws baseImages[4] at (79, 104).
            g.drawImage(game.baseImages[menuIndex + 1], iconX[menuIndex] + game.reserved2, iconY[menuIndex] + game.reserved1, 0);
            g.setColor(167, 199, 100);
            g.drawString(new StringBuffer().append(Integer.toString(game.balance)).append("$").toString(), 35 + game.reserved2, 3 + game.reserved1, 20);
        } else {
            g.setColor(255, 255, 255);
            g.fillRect(0 + game.reserved2, 43 + game.reserved1, 172, 86);
            g.setColor(0, 0, 0);
            // game.catchCount is the number of fish in the catch here. The sell-all summary reads it
            // before keyPressed sets it to zero.
            if (game.catchCount != 0) {
                g.setFont(Font.getFont(0, 0, 8));
                g.drawString("Вы продали рыбу", textX + game.reserved2, 64 + game.reserved1, 17);
                g.drawString(new StringBuffer().append("за ").append(String.valueOf(totalWeight / 1000)).append(" $").toString(), textX + game.reserved2, 86 + game.reserved1, 17);
            } else {
                g.setFont(Font.getFont(0, 0, 8));
                g.drawString("Увас нет рыбы", textX + game.reserved2, 78 + game.reserved1, 17);
            }
        }

        // The appraisal and finished-evaluation boxes use the same rectangle as the summary, so
        // whichever is drawn later covers the earlier one.
        if (showingAppraisal) {
            g.setColor(255, 255, 255);
            g.fillRect(0 + game.reserved2, 43 + game.reserved1, 172, 86);
            g.setColor(0, 0, 0);
            g.setFont(Font.getFont(0, 0, 8));
            g.drawString(new StringBuffer().append("Ваш ").append(game.fishNames[lastSale[0]]).append(" ").append(game.gr_to_kg(lastSale[1])).toString(), textX + game.reserved2, 64 + game.reserved1, 17);
            g.drawString(new StringBuffer().append("оценен на ").append(Integer.toString(lastSale[2])).append("$").toString(), textX + game.reserved2, 86 + game.reserved1, 17);
        }

        if (evaluationDone) {
            g.setColor(255, 255, 255);
            g.fillRect(0 + game.reserved2, 43 + game.reserved1, 172, 86);
            g.setColor(0, 0, 0);
            g.setFont(Font.getFont(0, 0, 8));
            g.drawString("Оценка завершена", textX + game.reserved2, 78 + game.reserved1, 17);
        }

        paintClock(g, game, digitBuffer);

        // The loading cover is drawn after the clock so that it hides everything, including the
        // digits.
        if (loading) paintLoading(g);
    }

    // WaterCanvas draws the same clock with its own digit buffer
    public static void paintClock(Graphics g, RR game, StringBuffer digitBuffer) {
        // Clock: two hour digits, separator, two minute digits
        g.setColor(0, 0, 0);
        g.setFont(Font.getFont(64, 1, 8));
        // Clearing the first two characters empties the buffer for values of up to two digits, so
        // each clock part starts from a fresh string.
        digitBuffer.delete(0, 2);
        digitBuffer.append(Integer.toString(game.hour));
        // Digit d uses pondImages[9 + d]. For hour 14 the buffer holds "14" and pondImages[10] and
        // [13] are drawn. For hour 7 it holds "7", so pondImages[9] (the zero digit) is drawn as
        // padding, followed by pondImages[16].
        if (game.hour > 9) {
            g.drawImage(game.pondImages[Integer.parseInt(String.valueOf(digitBuffer.charAt(0))) + 9], 34 + game.reserved2, 154 + game.reserved1, 0);
            g.drawImage(game.pondImages[Integer.parseInt(String.valueOf(digitBuffer.charAt(1))) + 9], 42 + game.reserved2, 154 + game.reserved1, 0);
        } else {
            g.drawImage(game.pondImages[9], 34 + game.reserved2, 154 + game.reserved1, 0);
            g.drawImage(game.pondImages[Integer.parseInt(String.valueOf(digitBuffer.charAt(0))) + 9], 42 + game.reserved2, 154 + game.reserved1, 0);
        }

        // Separator image between the hour and minute digits, drawn between the two pairs at x 42
        // and x 53.
        g.drawImage(game.pondImages[8], 51 + game.reserved2, 154 + game.reserved1, 0);

        digitBuffer.delete(0, 2);
        digitBuffer.append(Integer.toString(game.minuteTick));
        if (game.minuteTick > 9) {
            g.drawImage(game.pondImages[Integer.parseInt(String.valueOf(digitBuffer.charAt(0))) + 9], 53 + game.reserved2, 154 + game.reserved1, 0);
            g.drawImage(game.pondImages[Integer.parseInt(String.valueOf(digitBuffer.charAt(1))) + 9], 61 + game.reserved2, 154 + game.reserved1, 0);
        } else {
            g.drawImage(game.pondImages[9], 53 + game.reserved2, 154 + game.reserved1, 0);
            g.drawImage(game.pondImages[Integer.parseInt(String.valueOf(digitBuffer.charAt(0))) + 9], 61 + game.reserved2, 154 + game.reserved1, 0);
        }
    }

    // The loading cover that every canvas paints last while its leaving key is held
    public static void paintLoading(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
        g.setFont(Font.getFont(0, 0, 8));
        g.setColor(255, 255, 255);
        g.drawString("загрузка...", g.getClipWidth() / 2, g.getClipHeight() / 2, 17);
    }

    // Appraises and sells the first fish heavier than its species' minimum, removing it from the catch
    private void sellOne() {
        int price = 0;

        for (int i = 0; i < game.catchCount; ++i) {
            // Compares a fish's weight with fishParams[species][0]. Fish at or below that weight
            // are skipped and stay in the catch.
            if (Integer.parseInt(game.catchWeights[i]) > game.fishParams[game.catchSpecies[i][0]][0]) {
                lastSale[0] = game.catchSpecies[i][0];
                lastSale[1] = Integer.parseInt(game.catchWeights[i]);
                // Integer division happens before the multiplication. For a weight of 1250, with
                // fishParams values 500 and 3, the price is 1250 / 500 * 3 = 2 * 3 = 6.
                price += Integer.parseInt(game.catchWeights[i]) / game.fishParams[game.catchSpecies[i][0]][1] * game.fishParams[game.catchSpecies[i][0]][2];
                lastSale[2] = price;

                // Shifts later entries down one place to close the gap. It reads index j + 1 up to
                // game.catchCount, so the arrays must hold at least game.catchCount + 1 entries. Only column
                // 0 of catchSpecies moves.
                for (int j = i; j < game.catchCount; ++j) {
                    game.catchWeights[j] = game.catchWeights[j + 1];
                    game.catchSpecies[j][0] = game.catchSpecies[j + 1][0];
                    game.slotValues[j] = game.slotValues[j + 1];
                }

                --game.catchCount;
                showingAppraisal = true;
                game.balance += price;
                break;
            }

            // This is reached only when the last fish was not sold, so it marks that every fish
            // has been checked.
            if (i == game.catchCount - 1) evaluationDone = true;
        }

        // An empty catch, including one emptied by this sale, also ends the evaluation.
        if (game.catchCount == 0) evaluationDone = true;
        repaint();
    }

    // Sells the whole catch at one dollar per kilogram
    private void sellAll() {
        int i = 0;
        totalWeight = 0;
        if (game.catchCount != 0) {
            // For example, weights 1500 and 800 give a totalWeight of 2300. The balance rises by 2,
            // and the 300 remainder is dropped by the integer division.
            for (; i < game.catchCount; ++i) totalWeight += Integer.parseInt(game.catchWeights[i]);

            game.balance += totalWeight / 1000;
        }
        // The catch is not cleared here. It is cleared in keyPressed when the summary is
        // dismissed, so paint can still choose between its two messages.
        showingSummary = true;
    }

    public final void keyPressed(int keyCode) {
        // Any key closes the appraisal box, then the key is handled as usual.
        if (showingAppraisal) showingAppraisal = false;
        int action = getGameAction(keyCode);
        if (!showingSummary) {
            if (evaluationDone) evaluationDone = false;
            if (action == game.keyActions[3] && menuIndex > 0) menuIndex--;
            if (action == game.keyActions[2] && menuIndex < 5) menuIndex++;
            if (action == game.keyActions[4]) {
                // sellMode alternates on each fire press at the sell-one icon. One press sells a
                // fish and shows its appraisal, and the next press only clears the mode, so fish
                // are sold on every other press.
                if (!sellMode) {
                    if (menuIndex == 1 || menuIndex == 2) {
                        switch (menuIndex) {
                            case 1:
                                sellMode = true;
                                sellOne();
                                break;
                            case 2:
                                sellAll();
                                break;
                        }
                    } else {
                        // Icons 0, 3, 4 and 5 leave the screen. The press sets the flag so loading
                        // paints, and keyReleased picks the target.
                        loading = true;
                    }
                } else {
                    sellMode = false;
                }
            }
        } else {
            showingSummary = false;
            // Dismissing the summary empties the catch after a sell-all. It also runs after an
            // empty-catch summary, where the count is already zero.
            game.catchCount = 0;
        }
        repaint();
    }

    public final void keyReleased(int keyCode) {
        // Maps each leaving icon to its Change_menu target. Icons 1 and 2 never set loading and
        // have no case here.
        if (loading) {
            switch (menuIndex) {
                case 0:
                    game.Change_menu(2, 6);
                    break;
                case 3:
                    game.Change_menu(2, 7);
                    break;
                case 4:
                    game.Change_menu(2, 9);
                    break;
                case 5:
                    game.Change_menu(2, 14);
            }
        }
    }
}
