/*
 * Shows a three-row menu whose middle row displays the current engine.level, and turns FIRE on
 * each row into an action: going back to the menu, cycling the level, or opening target 911, which
 * ScreenManager maps to the about screen. Layout, highlighting and the dirty-flag redraw work as
 * in the main menu. A level change is written through engine.saveState at once. An idle counter,
 * reset by activate and by every key, sends the screen to the auto game after more than 200 ticks.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Options screen.
 *
 * Shows a small menu with:
 *   - back
 *   - game level
 *   - system
 */
public final class OptionsScreen extends GameScreen {

    /**
     * Highlighted row index, kept within 0 to items.length - 1 by UP and DOWN.
     */
    private int selected = 0;

    // Warning: level label is modified at runtime
    private String[] items = {
        "\u043d\u0430\u0437\u0430\u0434",          // "back"
        "\u0443\u0440\u043e\u0432\u0435\u043d\u044c:", // "level:"
        "\u0441\u0438\u0441\u0442\u0435\u043c\u0430" // "system"
    };

    private int idleTicks = 0;

    public final void activate() {
        dirty = true;
        idleTicks = 0;
    }

    public final void paint(Graphics g) {
        if (!dirty) return;
        dirty = false;

        // The level label is rebuilt on every repaint from engine.level, so a level changed with
        // FIRE shows on the next paint. A value outside 0 to 2 leaves whatever label was there
        // before.
        switch (engine.level) {
            case 0: items[1] = "\u0443\u0440\u043e\u0432\u0435\u043d\u044c: \u043f\u0440\u043e\u0441\u0442\u043e\u0439"; break;   // "level: easy"
            case 1: items[1] = "\u0443\u0440\u043e\u0432\u0435\u043d\u044c: \u0441\u0440\u0435\u0434\u043d\u0438\u0439"; break;   // "level: medium"
            case 2: items[1] = "\u0443\u0440\u043e\u0432\u0435\u043d\u044c: \u0441\u043b\u043e\u0436\u043d\u044b\u0439"; break;   // "level: hard"
        }

        Font font = g.getFont();
        int rowH = font.getHeight() + 4;

        int totalH = items.length * rowH;
        int y;
        // When the rows fit, the block is centred vertically. Otherwise the selected row's top is
        // placed at mid-screen.
        if (totalH < height) {
            y = (height - totalH) / 2;
        } else {
            y = height / 2 - selected * rowH;
        }

        drawBackground(g);

        for (int i = 0; i < items.length; i++) {
            g.setColor(0xffcc99);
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
                // Each FIRE branch resets the idle count, marks dirty and returns by itself,
                // skipping the shared tail at the end. Other keys reach that tail instead.
                switch (selected) {
                    case 0: // back
                        engine.navigate(3);
                        idleTicks = 0;
                        dirty = true;
                        System.gc();
                        return;

                    case 1: // cycle level
                        // Cycles the level 0, 1, 2, 0: for example, 2 becomes 3 and is reset to 0.
                        engine.level++;
                        if (engine.level > 2) engine.level = 0;
                        engine.saveState();
                        idleTicks = 0;
                        dirty = true;
                        System.gc();
                        return;

                    case 2: // system
                        engine.navigate(911);
                        idleTicks = 0;
                        dirty = true;
                        System.gc();
                        return;
                }
                break;
        }

        // Runs for UP, DOWN and unhandled keys alike, so any press repaints and restarts the idle
        // count.
        idleTicks = 0;
        dirty = true;
        System.gc();
    }

    public final void tick() {
        idleTicks++;
        // With no key for more than 200 ticks, leaves the options screen for the auto game.
        if (idleTicks > 200) {
            engine.navigate(10);
        }
    }
}
