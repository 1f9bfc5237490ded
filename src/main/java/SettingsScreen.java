import javax.microedition.lcdui.Graphics;

/**
 * Shows "Please wait..." and, once it is on the screen, loads the saved state and opens the menu.
 */
public final class SettingsScreen extends GameScreen {

    public final void paint(Graphics g) {
        if (!dirty) return;
        dirty = false;

        drawBackground(g);
        g.setColor(0x000000);
        g.drawString("\u041f\u043e\u0434\u043e\u0436\u0434\u0438\u0442\u0435...", width / 2, 20, Graphics.HCENTER | Graphics.TOP); // "Please wait..."
    }

    public final void tick() {
        // dirty is false only once paint ran, so the wait text is on screen before the next screen
        // opens.
        if (!dirty) {
            engine.navigate(2);
        }
    }
}
