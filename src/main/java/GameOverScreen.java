import javax.microedition.lcdui.Graphics;

/**
 * Shows the final result over the board, then returns to the menu.
 */
public final class GameOverScreen extends GameScreen {

    /**
     * Public so ScreenManager can set the result text before showing this screen.
     */
    public String message = "GAME OVER";

    public final void paint(Graphics g) {
        // Redraw only on every tenth tick
        if (ticks % 10 == 1) {
            drawBackground(g);

            engine.boardPainter.draw(g, engine.board);

            int color = 0xffff;
            // The colour flips on each redraw: ticks 11 and 31 draw red, ticks 1, 21 and 41 draw
            // 0xffff.
            if ((ticks / 10) % 2 == 1) {
                color = 0xff0000;
            }

            GameScreen.drawText(g, message, width / 2, height / 2 - 5, color);
        }
    }

    public final void tick() {
        ticks++;
        // Returns to the menu once ticks passes 200.
        if (ticks > 200) {
            engine.navigate(3);
        }
    }
}
