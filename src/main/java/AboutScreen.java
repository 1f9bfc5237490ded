import javax.microedition.lcdui.Graphics;

/**
 * About the game: its name and the contact line; any key returns to the options.
 */
public final class AboutScreen extends GameScreen {

    public final void paint(Graphics g) {
        // Draws only after activate sets dirty; the offscreen buffer keeps the text meanwhile.
        if (!dirty) return;
        dirty = false;

        drawBackground(g);
        g.setColor(0x000000);
        g.drawString(IntroScreen.TITLE, width / 2, height / 2 - 20, Graphics.HCENTER | Graphics.TOP);
        g.drawString("contact@studio.example", width / 2, height / 2, Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * Any key, whatever its code, leaves.
     */
    public final void handleKey(int keyCode) {
        engine.navigate(13);
    }
}
