/*
 * Squares hold signed piece codes: 0 is empty, positive is white, negative is black, and the size
 * 1 to 6 means pawn, knight, bishop, rook, queen, king. side is 1 or -1, so squares[i] * side is
 * positive exactly for the mover's pieces. moves() walks each own piece, makes its candidate
 * targets and passes each one to add(). add() plays the candidate on a scratch copy and keeps it
 * only if the mover's king is then not attacked; attacked() decides this by scanning outward from
 * the king's square. Move.apply never changes side, so callers flip it with swapSides().
 */
import java.util.Vector;

/**
 * A chess position: squares (row * 8 + column, row 0 at the top, black's back rank),
 * the side to move, castling rights and the en-passant square; makes the legal moves.
 */
public final class Board {

    /** Steps (row, column) of a knight. */
    private static final int[] KNIGHT = {-2, -1, -2, 1, -1, -2, -1, 2, 1, -2, 1, 2, 2, -1, 2, 1};
    /** Steps (row, column) of a king; the diagonal ones are a bishop's, the others a rook's. */
    private static final int[] KING = {-1, -1, -1, 0, -1, 1, 0, -1, 0, 1, 1, -1, 1, 0, 1, 1};

    /**
     * Index is row * 8 + column, so a8 is 0, e1 is 60 and h1 is 63.
     */
    public int[] squares = new int[64];
    public int side = 1;
    /** Castling rights: 1 white king side, 2 white queen side, 4 black king side, 8 black queen side. */
    public int castling = 15;
    /** The square a pawn passed over in a double step just played, or -1. */
    public int enPassant = -1;

    public final void reset() {
        // Back-rank kinds from column a to h, with the queen on d (3) and the king on e (4).
        int[] back = {4, 2, 3, 5, 6, 3, 2, 4};
        for (int i = 0; i < 64; i++) {
            squares[i] = 0;
        }
        // Black fills rows 0 and 1 with negated codes; white fills rows 6 and 7.
        for (int i = 0; i < 8; i++) {
            squares[i] = -back[i];
            squares[8 + i] = -1;
            squares[48 + i] = 1;
            squares[56 + i] = back[i];
        }
        side = 1;
        castling = 15;
        enPassant = -1;
    }

    public final void store(Board other) {
        System.arraycopy(other.squares, 0, squares, 0, 64);
        side = other.side;
        castling = other.castling;
        enPassant = other.enPassant;
    }

    public final void swapSides() {
        side = -side;
    }

    /**
     * Finds the mover's king (6 * side) and asks whether the other color attacks it; with no king
     * on the board the answer is false.
     */
    public final boolean inCheck() {
        for (int i = 0; i < 64; i++) {
            if (squares[i] == 6 * side) {
                return attacked(i, -side);
            }
        }
        return false;
    }

    /** Whether a piece of the color 'by' attacks the square. */
    public final boolean attacked(int square, int by) {
        int row = square / 8;
        int col = square % 8;
        // White pawns move toward row 0, so a white pawn attacking row r stands on row r + by, one
        // column aside. For example, e4 (36, row 4) is attacked by a white pawn on d3 (43, row 5,
        // column 3).
        for (int dc = -1; dc <= 1; dc += 2) {
            if (onBoard(row + by, col + dc) && squares[(row + by) * 8 + col + dc] == by) {
                return true;
            }
        }
        // Each of the eight index pairs serves both tables in one pass: one knight jump and one
        // king direction.
        for (int k = 0; k < 16; k += 2) {
            int r = row + KNIGHT[k];
            int c = col + KNIGHT[k + 1];
            if (onBoard(r, c) && squares[r * 8 + c] == 2 * by) {
                return true;
            }
            // Diagonal directions look for a bishop (3) and straight ones for a rook (4); a queen
            // (5) is matched on both.
            int slider = KING[k] != 0 && KING[k + 1] != 0 ? 3 : 4;
            r = row + KING[k];
            c = col + KING[k + 1];
            // The first step of the ray is also the only square an attacking king can stand on.
            if (onBoard(r, c) && squares[r * 8 + c] == 6 * by) {
                return true;
            }
            while (onBoard(r, c)) {
                int piece = squares[r * 8 + c];
                if (piece == slider * by || piece == 5 * by) {
                    return true;
                }
                // Any other piece, of either color, blocks the ray.
                if (piece != 0) {
                    break;
                }
                r += KING[k];
                c += KING[k + 1];
            }
        }
        return false;
    }

    /** The legal moves of the side to move. */
    public final Vector moves() {
        Vector moves = new Vector();
        Board copy = new Board();
        for (int from = 0; from < 64; from++) {
            int piece = squares[from] * side;
            int row = from / 8;
            int col = from % 8;
            if (piece == 1) {
                // White pawns move toward row 0, so one step ahead is -8 * side. Move.apply turns
                // a pawn reaching row 0 or 7 into a queen, which keeps ahead inside the board in
                // positions it produced.
                int ahead = from - 8 * side;
                if (squares[ahead] == 0) {
                    add(moves, copy, from, ahead);
                    // The double step is allowed only from the start row (6 for white, 1 for
                    // black) and needs both squares empty.
                    if (row == (side > 0 ? 6 : 1) && squares[ahead - 8 * side] == 0) {
                        add(moves, copy, from, ahead - 8 * side);
                    }
                }
                for (int dc = -1; dc <= 1; dc += 2) {
                    // The row of ahead is in range, so only the column is tested. The en-passant
                    // target needs the pawn on row 3 (white) or row 4 (black), the row beside a
                    // pawn that just stepped twice.
                    if (onBoard(row, col + dc) && (squares[ahead + dc] * side < 0
                            || ahead + dc == enPassant && row == (side > 0 ? 3 : 4))) {
                        add(moves, copy, from, ahead + dc);
                    }
                }
            } else if (piece == 2 || piece == 6) {
                int[] steps = piece == 2 ? KNIGHT : KING;
                for (int k = 0; k < 16; k += 2) {
                    int r = row + steps[k];
                    int c = col + steps[k + 1];
                    // The product is 0 for an empty square and negative for an enemy, so both
                    // count as targets while own pieces are skipped.
                    if (onBoard(r, c) && squares[r * 8 + c] * side <= 0) {
                        add(moves, copy, from, r * 8 + c);
                    }
                }
                // right is the mover's king-side bit; its queen-side bit is twice that, as in the
                // castling field.
                int right = side > 0 ? 1 : 4;
                // Castling starts only from the king's home square (e1 = 60 or e8 = 4) and never
                // out of check.
                if (piece == 6 && from == (side > 0 ? 60 : 4) && !attacked(from, -side)) {
                    // King side needs f and g empty, the own rook on h and f not attacked. Whether
                    // g is attacked is left to add(), which rejects any move ending in check.
                    if ((castling & right) != 0 && squares[from + 1] == 0 && squares[from + 2] == 0
                            && squares[from + 3] == 4 * side && !attacked(from + 1, -side)) {
                        add(moves, copy, from, from + 2);
                    }
                    // Queen side needs b, c and d empty and the rook on a. Only d is tested for
                    // attack here; c is checked again through add().
                    if ((castling & 2 * right) != 0 && squares[from - 1] == 0 && squares[from - 2] == 0
                            && squares[from - 3] == 0 && squares[from - 4] == 4 * side && !attacked(from - 1, -side)) {
                        add(moves, copy, from, from - 2);
                    }
                }
            } else if (piece >= 3 && piece <= 5) {
                for (int k = 0; k < 16; k += 2) {
                    boolean diagonal = KING[k] != 0 && KING[k + 1] != 0;
                    // Bishops skip straight directions and rooks skip diagonal ones; queens use
                    // all eight.
                    if (piece == 3 && !diagonal || piece == 4 && diagonal) {
                        continue;
                    }
                    int r = row + KING[k];
                    int c = col + KING[k + 1];
                    // Slides over empty squares and stops after adding a capture; the loop
                    // condition stops before reaching an own piece.
                    while (onBoard(r, c) && squares[r * 8 + c] * side <= 0) {
                        add(moves, copy, from, r * 8 + c);
                        if (squares[r * 8 + c] != 0) {
                            break;
                        }
                        r += KING[k];
                        c += KING[k + 1];
                    }
                }
            }
        }
        return moves;
    }

    /** Adds the move if it does not leave the own king attacked. */
    private void add(Vector moves, Board copy, int from, int to) {
        // The scratch copy takes this position and the move is played on it with side unchanged,
        // so inCheck() tests the mover's own king. The kept Move points at this board, so applying
        // it later changes this position.
        copy.store(this);
        new Move(copy, from, to).apply();
        if (!copy.inCheck()) {
            moves.addElement(new Move(this, from, to));
        }
    }

    private static boolean onBoard(int row, int col) {
        return row >= 0 && row < 8 && col >= 0 && col < 8;
    }
}
