/*
 * In human play the player moves a cursor and presses OK twice; in the autogame the computer moves
 * for whichever side is to move, one move per activation. Both paths play the move on
 * engine.board, store it in the computer's move field and call navigate(20). lastPosition is
 * copied on every activation, so it keeps the position from before that move; MoveScreen reads
 * both.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The board: the player moves white with the cursor, or the computer plays white in the autogame.
 */
public final class BoardScreen extends GameScreen {

    public final void activate() {
        super.activate();
        engine.lastPosition.store(engine.board);
    }

    public final void paint(Graphics g) {
        if (!dirty) return;
        dirty = false;

        drawBackground(g);
        engine.boardPainter.draw(g, engine.board);
        if (!engine.autoPlay) {
            Cursor cursor = engine.cursor;
            if (cursor.selected >= 0) {
                engine.boardPainter.frame(g, cursor.selected, 0x00ff00);
            }
            engine.boardPainter.frame(g, cursor.y * 8 + cursor.x, 0xff0000);
        }
    }

    public final void tick() {
        if (engine.autoPlay) {
            // The whole search runs inside the game loop's lock, so key presses wait until it
            // ends.
            engine.computer.think(engine.board);
            ((AiPlayer) engine.computer).move.apply();
            engine.navigate(20);
        }
    }

    public final void handleKey(int keyCode) {
        if (engine.autoPlay) {
            engine.navigate(3);
            return;
        }
        Cursor cursor = engine.cursor;
        switch (keyCode) {
            case Canvas.UP:
                if (cursor.y > 0) cursor.y--;
                break;

            case Canvas.DOWN:
                if (cursor.y < 7) cursor.y++;
                break;

            case Canvas.LEFT:
                if (cursor.x > 0) cursor.x--;
                break;

            case Canvas.RIGHT:
                if (cursor.x < 7) cursor.x++;
                break;

            case Canvas.FIRE: // OK: play the selected piece's move here, or select
                int square = cursor.y * 8 + cursor.x;
                Vector moves = engine.board.moves();
                for (int i = 0; i < moves.size(); i++) {
                    Move move = (Move) moves.elementAt(i);
                    // selected is -1 until a piece is chosen, so the first OK never matches and
                    // falls through to selection.
                    if (move.from == cursor.selected && move.to == square) {
                        ((AiPlayer) engine.computer).move = move;
                        move.apply();
                        engine.navigate(20);
                        return;
                    }
                }
                // Only white pieces (positive codes) can be selected; OK on any other square
                // clears the selection.
                cursor.selected = engine.board.squares[square] > 0 ? square : -1;
                break;
        }
        dirty = true;
    }
}
