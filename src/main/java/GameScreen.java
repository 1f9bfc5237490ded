/*
 * The field initializers read ChessCanvas.instance and its engine, so a screen can only be built
 * after setup() has set both. paint() implementations redraw only while dirty is set, and
 * activate() sets it and zeroes ticks each time a screen is shown.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Base of all screens: what they share of the canvas and the engine, and common drawing.
 */
public abstract class GameScreen {

    protected ChessCanvas canvas = ChessCanvas.instance;
    protected Engine engine = canvas.engine;
    protected int width = canvas.getWidth();
    protected int height = canvas.getHeight();
    protected int ticks = 0;
    protected boolean dirty = true;

    public void activate() {
        dirty = true;
        ticks = 0;
    }

    public abstract void paint(Graphics g);

    public void tick() {
    }

    public void handleKey(int keyCode) {
    }

    public final void drawBackground(Graphics g) {
        g.setColor(0xffeecc);
        g.fillRect(0, 0, width, height);
    }

    public final void drawMenuBackground(Graphics g) {
        // Squares are width / 8 pixels wide, and rows go on until the bottom edge is covered.
        int size = width / 8;
        for (int y = 0; y * size < height; y++) {
            for (int x = 0; x * size < width; x++) {
                g.setColor((x + y) % 2 == 0 ? 0xddbb88 : 0x996633);
                g.fillRect(x * size, y * size, size, size);
            }
        }
    }

    /**
     * Nine black copies around the point make an outline, then the text is drawn on top in the
     * given color.
     */
    public static void drawText(Graphics g, String text, int x, int y, int color) {
        g.setColor(0x000000);
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                g.drawString(text, x + dx, y + dy, Graphics.HCENTER | Graphics.TOP);
            }
        }
        g.setColor(color);
        g.drawString(text, x, y, Graphics.HCENTER | Graphics.TOP);
    }
}
