/*
 * Shows the title splash and the main menu, and works out the offsets that centre the 172x172 game
 * area for every screen. Until game.running is set, paint shows a load bar sized by game.loadStep.
 * After that, one key press clears game.firstRun and the six-item menu appears. A fire press sets
 * activatePending so the loading frame paints, and the key release dispatches the chosen item
 * through Change_menu, a save, or exiting the MIDlet.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MainMenuCanvas extends Canvas {
    private RR game;
    public boolean saving = false;
    public boolean confirmPending = false;
    /**
     * Each flag is set while its raw game-action code (0, 10 or 12) is pressed and cleared when it
     * is released. Code 0 is what getGameAction returns for keys with no game action.
     */
    public boolean keyZeroHeld = false;
    public boolean keyTwelveHeld = false;
    public boolean keyTenHeld = false;
    public boolean activatePending = false;
    /**
     * Highlight positions for a grid of two rows of three: indices 0 to 2 form the top row and 3
     * to 5 the bottom row.
     */
    public int[] itemX = {10, 69, 126, 18, 57, 135};
    public int[] itemY = {71, 72, 77, 133, 127, 132};
    public int selectedItem = 1;

    public MainMenuCanvas(RR rr) {
        this.game = rr;
        setFullScreenMode(true);
    }

    public final void saveAndExit() {
        // The pause flag is cleared unconditionally. Timers are cancelled, data saved and the
        // MIDlet exited only when game.reserved3 is set.
        game.paused = false;
        if (game.reserved3) {
            game.gameTimer.cancel();
            game.redrawTimer.cancel();
            game.Save_all();
            game.exitMIDlet();
        }
    }

    public final void reset() {
        activatePending = false;
        saving = false;
        repaint();
    }

    public final void paint(Graphics g) {
        g.setFont(Font.getFont(0, 0, 0));
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
        // Center the 172x172 game area on the screen
        game.reserved2 = g.getClipWidth() / 2 - 86;
        // All the other canvases add these offsets to their coordinates, so they depend on this
        // paint having run first.
        game.reserved1 = g.getClipHeight() / 2 - 86;

        // While firstRun is set, only the title screen is shown. It shows the key prompt and
        // version once loading is done, or the load bar while it runs.
        if (!game.firstRun) {
            g.drawImage(game.splashImages[6], 0 + game.reserved2, 0 + game.reserved1, 0);
            g.drawImage(game.splashImages[selectedItem], itemX[selectedItem] + game.reserved2, itemY[selectedItem] + game.reserved1, 0);
            if (saving) {
                g.setColor(255, 255, 255);
                g.fillRect(0 + game.reserved2, 87 + game.reserved1, 240, 153);
                g.setColor(0, 0, 0);
                g.setFont(Font.getFont(0, 0, 16));
                g.drawString("Сохранено", 120 + game.reserved2, 150 + game.reserved1, 17);
            }
        } else {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
            g.drawImage(game.splashImages[7], 0 + game.reserved2, 0 + game.reserved1, 0);
            if (game.running) {
                g.setFont(Font.getFont(0, 0, 0));
                g.drawString("Нажмите любую", 86 + game.reserved2, 117 + game.reserved1, 17);
                g.drawString("кнопку", 86 + game.reserved2, 126 + game.reserved1, 17);
                g.setFont(Font.getFont(0, 0, 8));
                g.drawString(new StringBuffer().append("v ").append(game.version).toString(), 170 + game.reserved2, 1 + game.reserved1, 24);
            } else {
                g.setColor(255, 255, 255);
                g.fillRect(35 + game.reserved2, 121 + game.reserved1, 102, 10);
                g.setColor(255, 0, 0);
                // The outline is 102 pixels wide with a 1-pixel border, so a loadStep from 0 to
                // 100 fills the bar from empty to full.
                g.fillRect(36 + game.reserved2, 122 + game.reserved1, game.loadStep, 8);
            }
        }

        // The saving box is drawn while the game writes a store, after the title or menu, on the
        // same rectangle as the "saved" message inside the menu branch.
        if (game.saving) {
            g.setColor(255, 255, 255);
            g.fillRect(0 + game.reserved2, 87 + game.reserved1, 240, 153);
            g.setColor(0, 0, 0);
            g.setFont(Font.getFont(0, 0, 16));
            g.drawString("Сохранение...", 120 + game.reserved2, 150 + game.reserved1, 17);
        }

        // Painted last, so the loading frame hides the menu between the fire press and its
        // release.
        if (activatePending) {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
            g.setFont(Font.getFont(0, 0, 8));
            g.setColor(255, 255, 255);
            g.drawString("загрузка...", g.getClipWidth() / 2, g.getClipHeight() / 2, 17);
        }
    }

    public final void keyPressed(int keyCode) {
        // Key presses are ignored until loading has finished, though a repaint is still requested.
        if (game.running) {
            if (!game.firstRun) {
                if (saving) saving = false;
                int action = getGameAction(keyCode);
                // Adding or subtracting 3 switches rows and keeps the column. For example, 1 moves
                // to 4 and 5 moves to 2.
                if (action == game.keyActions[1] && selectedItem < 3) selectedItem += 3;
                if (action == game.keyActions[3] && selectedItem > 0) selectedItem--;
                if (action == game.keyActions[2] && selectedItem < 5) selectedItem++;
                if (action == game.keyActions[0] && selectedItem > 2) selectedItem -= 3;
                // Fire arms activatePending unless confirmPending is set, in which case that press
                // only clears confirmPending.
                if (action == game.keyActions[4]) {
                    if (!confirmPending) {
                        activatePending = true;
                    } else confirmPending = false;
                }

                switch (action) {
                    case 0:
                        keyZeroHeld = true;
                        break;
                    case 10:
                        keyTenHeld = true;
                        break;
                    case 12:
                        keyTwelveHeld = true;
                        break;
                }
            } else {
                // On the title screen any key just reveals the menu; it is not handled as a menu
                // key.
                game.firstRun = false;
            }
        }
        repaint();
    }

    public final void keyReleased(int keyCode) {
        // Runs on release so the loading frame painted after the press is shown before the switch.
        if (activatePending) {
            switch (selectedItem) {
                case 0:
                    game.Change_menu(14, 5);
                    break;
                case 1:
                    // Item 1 goes to menu 3 when both timeBoost entries equal 100. Otherwise it
                    // sets pondType to 3 and goes to menu 1.
                    if (game.timeBoost[0] == 100 && game.timeBoost[1] == 100) {
                        game.Change_menu(14, 3);
                    } else {
                        game.pondType = 3;
                        game.Change_menu(14, 1);
                    }
                    break;
                case 2:
                    game.Change_menu(14, 2);
                    break;
                case 3:
                    // Saving comes before the timer is cancelled and the MIDlet exits, so the game
                    // state is written before shutdown.
                    game.Save_all();
                    game.gameTimer.cancel();
                    game.exitMIDlet();
                    break;
                case 4:
                    game.Change_menu(14, 4);
                    break;
                case 5:
                    game.Change_menu(14, 13);
            }
        }

        // Clears whichever held flag keyPressed set for this key's game action.
        switch (getGameAction(keyCode)) {
            case 0:
                keyZeroHeld = false;
                break;
            case 10:
                keyTenHeld = false;
                break;
            case 12:
                keyTwelveHeld = false;
                break;
        }

        repaint();
    }
}
