/*
 * Fishing at the pond in game.pondType. Fire casts with the rod, reel, line, hook and bait chosen
 * in the bag and picks the fish that will bite from the bait, the depth and the time of day. The
 * thread started by prepare repaints every 100 ms and times the bite: the float dips 2 to 8 s after
 * the cast and stays down for 2 s, and the strike key hooks the fish while it is down.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class WaterCanvas extends Canvas implements Runnable {
    private RR game;
    public Thread thread;
    public boolean notStarted = true;
    public boolean loading = false;
    public boolean cast = false;
    public int depth = 1;
    /**
     * Species that will bite on this cast, or -1 where none takes the bait at this depth and time.
     */
    public int fish = -1;
    /**
     * When the float dips; it stays down for 2000 ms.
     */
    public long biteTime;
    /**
     * Species and weight of the fish just landed, shown until the next key; -1 while none.
     */
    public int caught = -1;
    public int caughtWeight;
    public String message = "";
    public Random random = new Random();
    public StringBuffer digitBuffer = new StringBuffer();

    public WaterCanvas(RR rr) {
        this.game = rr;
        setFullScreenMode(true);
    }

    public final void prepare() {
        if (notStarted) {
            thread = new Thread(this);
            thread.start();
            notStarted = false;
        }
    }

    public final void run() {
        while (true) {
            // A dip not struck costs a bait piece and ends the cast
            synchronized (this) {
                if (cast && fish >= 0 && System.currentTimeMillis() >= biteTime + 2000) {
                    game.bagBaits[game.groupLevels[4] - 1][1]--;
                    cast = false;
                    message = "сход";
                }
            }
            repaint();
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
            }
        }
    }

    private boolean dipping() {
        return cast && fish >= 0 && System.currentTimeMillis() >= biteTime;
    }

    public final void paint(Graphics g) {
        g.setFont(Font.getFont(0, 0, 8));
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
        if (game.isNight) g.drawImage(game.pondImages[game.pondType + 4], 0 + game.reserved2, 0 + game.reserved1, 0);
        else g.drawImage(game.pondImages[game.pondType], 0 + game.reserved2, 0 + game.reserved1, 0);
        if (game.groupLevels[4] > 0)
            g.drawImage(game.baitImages[game.bagBaits[game.groupLevels[4] - 1][0] - 1], 150 + game.reserved2, 3 + game.reserved1, 0);
        g.setColor(255, 255, 255);
        g.drawString(new StringBuffer().append("глубина ").append(depth).toString(), 3 + game.reserved2, 3 + game.reserved1, 20);
        // The float sits lower while the fish bites
        if (cast) g.drawImage(game.floatImages[0], 80 + game.reserved2, (dipping() ? 100 : 90) + game.reserved1, 0);
        if (caught >= 0) {
            g.fillRect(0 + game.reserved2, 43 + game.reserved1, 172, 86);
            g.setColor(0, 0, 0);
            g.drawImage(game.fishImages[caught], 86 + game.reserved2, 46 + game.reserved1, 17);
            g.drawString(game.fishNames[caught], 86 + game.reserved2, 90 + game.reserved1, 17);
            g.drawString(game.gr_to_kg(caughtWeight), 86 + game.reserved2, 106 + game.reserved1, 17);
        }
        g.setColor(255, 255, 255);
        g.drawString(message, 86 + game.reserved2, 134 + game.reserved1, 17);
        BaseCanvas.paintClock(g, game, digitBuffer);
        if (loading) BaseCanvas.paintLoading(g);
    }

    // Casts with the chosen tackle and picks the fish that will bite, weighted by bait, depth and
    // the day or night bite rate
    private void castLine() {
        int bait = game.groupLevels[4] - 1;
        if (game.groupLevels[0] == 0 || game.groupLevels[1] == 0 || game.groupLevels[2] == 0 || game.groupLevels[3] == 0 || bait < 0
                || game.bagHooks[game.groupLevels[3] - 1][1] <= 0 || game.bagBaits[bait][1] <= 0) {
            message = "проверьте снасти";
            return;
        }
        int[] chances = new int[game.fishNames.length];
        int total = 0;
        for (int f = 0; f < chances.length; ++f) {
            chances[f] = Integer.parseInt(game.fishStats[f][game.bagBaits[bait][0] + 1]) * game.depthStats[f][depth - 1] * game.fishParams[f][game.isNight ? 4 : 3];
            total += chances[f];
        }
        fish = -1;
        if (total > 0) {
            int r = random.nextInt(total);
            for (fish = 0; r >= chances[fish]; ++fish) r -= chances[fish];
            biteTime = System.currentTimeMillis() + 2000 + random.nextInt(6000);
        }
        cast = true;
    }

    // The strike while the float is down: spends a bait piece and lands, loses or lets go the fish
    private void strike() {
        int hook = game.groupLevels[3] - 1;
        game.bagBaits[game.groupLevels[4] - 1][1]--;
        cast = false;
        if (random.nextInt(100) >= Integer.parseInt(game.hookTable[game.bagHooks[hook][0]][2])) {
            message = "сход";
            return;
        }
        int min = Integer.parseInt(game.fishStats[fish][0]);
        int weight = min + random.nextInt(Integer.parseInt(game.fishStats[fish][1]) - min + 1);
        if (weight > Integer.parseInt(game.rodTable[game.bagRods[game.groupLevels[0] - 1]][1])
                || weight > Integer.parseInt(game.lineTable[game.bagLines[game.groupLevels[2] - 1][0]][0])) {
            message = "обрыв";
            game.bagHooks[hook][1]--;
        } else if ((fish == 13 || fish == 17) && !game.hasLicence) {
            message = "нет лицензии";
        } else if (game.catchCount >= 49) {
            message = "садок полон";
        } else {
            game.catchWeights[game.catchCount] = Integer.toString(weight);
            game.catchSpecies[game.catchCount][0] = fish;
            game.catchCount++;
            caught = fish;
            caughtWeight = weight;
            if (weight > game.bestWeight) {
                game.bestWeight = weight;
                game.bestFish = game.fishNames[fish];
            }
        }
    }

    public final synchronized void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        caught = -1;
        message = "";
        if (!cast && action == game.keyActions[0] && depth > 1) depth--;
        if (!cast && action == game.keyActions[1] && depth < 5) depth++;
        if (action == game.keyActions[4]) {
            if (cast) cast = false;
            else castLine();
        }
        if (action == game.keyActions[6] && dipping()) strike();
        if (action == game.keyActions[5]) {
            cast = false;
            loading = true;
        }
        repaint();
    }

    public final void keyReleased(int keyCode) {
        if (loading) game.Change_menu(1, 14);
    }
}
