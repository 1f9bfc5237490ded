/*
 * Sizes the board to the clip rectangle and paints the squares and piece letters. It keeps the
 * square size and offsets in fields so that frame() can outline squares of the board drawn last.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws a board as large as the screen allows, and frames squares on it.
 */
public final class BoardPainter {

    private int size;
    private int left;
    private int top;

    public final void draw(Graphics g, Board board) {
        // For example, a 176 x 208 clip gives 22-pixel squares, with left at the clip x and top 16
        // pixels below the clip y.
        size = Math.min(g.getClipWidth(), g.getClipHeight()) / 8;
        left = g.getClipX() + (g.getClipWidth() - 8 * size) / 2;
        top = g.getClipY() + (g.getClipHeight() - 8 * size) / 2;
        int fontHeight = Font.getDefaultFont().getHeight();
        for (int i = 0; i < 64; i++) {
            int x = left + i % 8 * size;
            int y = top + i / 8 * size;
            // i / 8 + i has the same parity as row + column, so a8 (0) is light.
            g.setColor((i / 8 + i) % 2 == 0 ? 0xddbb88 : 0x996633);
            g.fillRect(x, y, size, size);
            int piece = board.squares[i];
            if (piece != 0) {
                int kind = Math.abs(piece);
                GameScreen.drawText(g, "PNBRQK".substring(kind - 1, kind), x + size / 2,
                        y + (size - fontHeight) / 2, piece > 0 ? 0xffffff : 0x000000);
            }
        }
    }

    /** Frames a square of the board drawn last. */
    public final void frame(Graphics g, int square, int color) {
        g.setColor(color);
        int x = left + square % 8 * size;
        int y = top + square / 8 * size;
        // Two nested outlines make a 2-pixel frame inside the square.
        g.drawRect(x, y, size - 1, size - 1);
        g.drawRect(x + 1, y + 1, size - 3, size - 3);
    }
}
