/**
 * Tells whether a game is over after a move, and whether it ended in a mate.
 */
public final class Referee {

    /** Whether the game found over ended in a mate (false for a draw). */
    public boolean checkmate = false;

    /** After white's move: is the game over for black? */
    public final boolean checkAfterWhite(Board board) {
        return isOver(board, -1);
    }

    /** After black's move: is the game over for white? */
    public final boolean checkAfterBlack(Board board) {
        return isOver(board, 1);
    }

    private boolean isOver(Board board, int color) {
        int side = board.side;
        // Side is set to the color to test and restored, so the board comes back unchanged.
        board.side = color;
        int pieces = 0;
        for (int i = 0; i < 64; i++) {
            if (board.squares[i] != 0) pieces++;
        }
        // Two pieces left, the kings, is a draw; no legal moves ends the game too.
        boolean over = pieces == 2 || board.moves().size() == 0;
        // No moves while in check is mate; otherwise stalemate.
        checkmate = over && pieces > 2 && board.inCheck();
        board.side = side;
        return over;
    }
}
