/*
 * Draws a six-row vertical menu over the menu background and turns key presses into
 * engine.navigate targets. paint redraws only when dirty is set, and both activate and every
 * handleKey call set it, so each key press repaints the whole list once. tick counts idle ticks.
 * activate and any key reset that count, and after more than 200 ticks without a key the screen
 * jumps to target 10, which ScreenManager handles by starting an automatic game.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Main menu screen.
 * Shows menu: new game, continue, rules, settings, autogame, exit.
 */
public final class MainMenuScreen extends GameScreen {

    /**
     * Index into items of the highlighted row. UP and DOWN keep it within 0 to items.length - 1,
     * so it always names an existing row.
     */
    private int selected = 0;
    private String[] items = {
        "\u043d\u043e\u0432\u0430\u044f \u0438\u0433\u0440\u0430", // "new game"
        "\u043f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c",       // "continue"
        "\u043f\u0440\u0430\u0432\u0438\u043b\u0430",           // "rules"
        "\u043d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438",        // "settings"
        "\u0430\u0432\u0442\u043e\u0438\u0433\u0440\u0430",           // "autogame"
        "\u0432\u044b\u0445\u043e\u0434"              // "exit"
    };

    /**
     * Ticks since the last key press or activation, compared against 200 in tick.
     */
    private int autoControlTimer = 0;

    public final void activate() {
        dirty = true;
        autoControlTimer = 0;
    }

    public final void paint(Graphics g) {
        if (!dirty) return;
        dirty = false;

        Font font = g.getFont();
        int rowH = font.getHeight() + 4;

        int totalH = items.length * rowH;
        int y;
        // When all rows fit, the block is centred: for example, height 200 and six rows of 20 px
        // give totalH 120 and y = 40. Otherwise the list is shifted so the selected row's top sits
        // at mid-screen, which makes it scroll with the selection.
        if (totalH < height) {
            y = (height - totalH) / 2;
        } else {
            y = height / 2 - selected * rowH;
        }

        drawMenuBackground(g);

        for (int i = 0; i < items.length; i++) {
            g.setColor(0xffcc99);
            // The selected row is drawn inverted, with a black fill and a white border and text;
            // other rows use a light fill with black border and text.
            if (selected == i) g.setColor(0x000000);
            g.fillRect(10, y, width - 20, rowH - 2);

            g.setColor(0x000000);
            if (selected == i) g.setColor(0xffffff);
            g.drawRect(10, y, width - 20, rowH - 2);

            g.setColor(0x000000);
            if (selected == i) g.setColor(0xffffff);
            g.drawString(items[i], width / 2, y + 1, Graphics.HCENTER | Graphics.TOP);

            y += rowH;
        }
    }

    public final void handleKey(int keyCode) {
        switch (keyCode) {
            case Canvas.UP:
                if (selected > 0) selected--;
                break;

            case Canvas.DOWN:
                if (selected < items.length - 1) selected++;
                break;

            case Canvas.FIRE: // OK
                // In ScreenManager these targets mean 11 new game, 12 continue, 14 rules, 13
                // options screen, 10 auto game, and 0 save state and end the MIDlet.
                switch (selected) {
                    case 0:
                        engine.navigate(11);
                        break;

                    case 1:
                        engine.navigate(12);
                        break;

                    case 2:
                        engine.navigate(14);
                        break;

                    case 3:
                        // settings
                        engine.navigate(13);
                        break;

                    case 4:
                        // autogame
                        engine.navigate(10);
                        break;

                    case 5:
                        engine.navigate(0);
                        break;
                }
                break;

            case Canvas.KEY_STAR: // autogame
                engine.navigate(10);
                break;
        }

        // Runs for every key, including ones no case handles, so any press postpones the auto game
        // and forces a repaint.
        autoControlTimer = 0;
        dirty = true;
        System.gc();
    }

    public final void tick() {
        autoControlTimer++;

        if (autoControlTimer > 200) {
            // after a bit, go to autogame
            engine.navigate(10);
        }

        if (engine.random.nextInRange(0, 1000) == 1999) {
            engine.navigate(10);
        }
    }
}
