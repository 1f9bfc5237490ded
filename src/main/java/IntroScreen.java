import javax.microedition.lcdui.Graphics;

/**
 * Title screen shown at start; goes on after a while or on any key.
 */
public final class IntroScreen extends GameScreen {

    // "Chess 'Champion'"
    public static final String TITLE = "\u0428\u0430\u0445\u043c\u0430\u0442\u044b '\u0427\u0435\u043c\u043f\u0438\u043e\u043d'";

    public final void paint(Graphics g) {
        if (!dirty) return;
        dirty = false;

        drawMenuBackground(g);
        // Centred a little above the middle.
        drawText(g, TITLE, width / 2, height / 2 - 8, 0xffff00);
    }

    public final void tick() {
        ticks++;
        // About two seconds: 40 ticks of about 50 ms.
        if (ticks > 40) {
            engine.navigate(1);
        }
    }

    public final void handleKey(int keyCode) {
        engine.navigate(1);
    }
}
