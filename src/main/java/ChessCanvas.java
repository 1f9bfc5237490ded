import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Canvas of the game: holds the engine and the current screen and runs the game loop,
 * which ticks and paints the current screen on an offscreen image about every 50 ms.
 */
public abstract class ChessCanvas extends Canvas implements Runnable {

    public static ChessCanvas instance;

    public Engine engine;
    public GameScreen currentScreen;
    private Image buffer;

    public abstract void init();

    public final void setup(MIDlet midlet) {
        // GameScreen field initialisers read instance and its engine, so both must be set before
        // init.
        instance = this;
        engine = new Engine(midlet);
        init();
        new Thread(this).start();
    }

    public final void run() {
        while (true) {
            // The same lock as keyPressed, so a key never lands in the middle of a tick or paint.
            synchronized (this) {
                if (buffer == null) {
                    // Made on the first pass of the loop, at the canvas's size then.
                    buffer = Image.createImage(getWidth(), getHeight());
                }
                currentScreen.tick();
                currentScreen.paint(buffer.getGraphics());
            }
            // Outside the lock; paint only copies the buffer.
            repaint();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }
    }

    protected final void paint(Graphics g) {
        if (buffer != null) {
            g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }

    protected final synchronized void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        // The game action when the key has one, else the raw code, such as 42 for '*'.
        currentScreen.handleKey(action != 0 ? action : keyCode);
    }
}
