import javax.microedition.lcdui.Graphics;

/**
 * Shows the last move for about a second: the position before and after it in turn, its squares framed.
 */
public final class MoveScreen extends GameScreen {

    public final void paint(Graphics g) {
        // Paints on ticks 1, 6, 11 and 16 only: the old position at 1 and 11, the new at 6 and 16.
        if (ticks % 5 != 1) return;

        drawBackground(g);
        engine.boardPainter.draw(g, (ticks / 5) % 2 == 0 ? engine.lastPosition : engine.board);
        Move move = ((AiPlayer) engine.computer).move;
        engine.boardPainter.frame(g, move.from, 0xff0000);
        engine.boardPainter.frame(g, move.to, 0xff0000);
    }

    public final void tick() {
        ticks++;
        // 20 ticks of about 50 ms.
        if (ticks > 20) {
            engine.navigate(21);
        }
    }

    public final void handleKey(int keyCode) {
        // Only the autogame reacts to keys.
        if (engine.autoPlay) {
            engine.navigate(3);
        }
    }
}
