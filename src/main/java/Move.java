/**
 * A move from one square to another on a board.
 */
public final class Move {

    /** Corners whose rook or king loses a castling right (bit 1 << index) when it moves or is taken. */
    private static final int[] CORNERS = {63, 56, 7, 0};

    public Board board;
    public int from;
    public int to;

    public Move(Board board, int from, int to) {
        this.board = board;
        this.from = from;
        this.to = to;
    }

    /** Plays the move on its board; the side to move stays as it is. */
    public final void apply() {
        int[] squares = board.squares;
        int piece = squares[from];
        int color = piece > 0 ? 1 : -1;
        int kind = piece * color;

        // The passed pawn stands one row behind the target from the mover's side: white taking on
        // 19 removes 27.
        if (kind == 1 && to == board.enPassant) {
            squares[to + 8 * color] = 0;
        }
        // Set after the check above, which needs the old square; 52 to 36 gives 44.
        board.enPassant = kind == 1 && (to - from == 16 || from - to == 16) ? (from + to) / 2 : -1;
        if (kind == 6 && (to - from == 2 || from - to == 2)) {
            // The rook from column 7 or 0 lands on the square the king passes.
            int rook = to > from ? from + 3 : from - 4;
            squares[(from + to) / 2] = squares[rook];
            squares[rook] = 0;
        }
        // Always promotes to a queen.
        squares[to] = (kind == 1 && (to < 8 || to >= 56)) ? 5 * color : piece;
        squares[from] = 0;

        for (int i = 0; i < 4; i++) {
            // Right i goes when its corner is left or entered, or anything leaves the king's start
            // square: 60 for bits 0 and 1, 4 for bits 2 and 3.
            if (from == CORNERS[i] || to == CORNERS[i] || from == (i < 2 ? 60 : 4)) {
                board.castling &= ~(1 << i);
            }
        }
    }
}
