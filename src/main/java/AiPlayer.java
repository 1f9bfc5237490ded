import java.util.Vector;

/**
 * The computer: an alpha-beta search of engine.level + 1 half-moves over material and position.
 */
public final class AiPlayer implements Player {

    private static final int[] VALUES = {0, 100, 300, 310, 500, 900, 0};
    private static final int MATE = 100000;

    /** The move to play, or just played. */
    public Move move;
    private Engine engine;

    public AiPlayer(Engine engine) {
        this.engine = engine;
    }

    public final void think(Board board) {
        Vector moves = board.moves();
        Board copy = new Board();
        // Starts below every possible score, since a mate scores no lower than -MATE minus the
        // level.
        int best = -2 * MATE;
        int ties = 0;
        for (int i = 0; i < moves.size(); i++) {
            Move candidate = (Move) moves.elementAt(i);
            play(copy, board, candidate);
            // The window's top of 1 - best lets a reply cut off only moves strictly worse than the
            // best so far, so ties keep exact scores. The root makes the first half-move, so level
            // 0 still looks one deep.
            int score = -search(copy, engine.level, -2 * MATE, 1 - best);
            if (score > best) {
                best = score;
                ties = 0;
            }
            // A new best resets ties, so nextInt(1) always takes it; the k-th equal move replaces
            // with chance 1/k, leaving each tie equally likely. With no legal moves, move keeps
            // its old value.
            if (score == best && engine.random.nextInt(++ties) == 0) {
                move = candidate;
            }
        }
    }

    /** The score of the board for its side to move, searched 'depth' half-moves deep. */
    private int search(Board board, int depth, int alpha, int beta) {
        Vector moves = board.moves();
        if (moves.size() == 0) {
            // Stalemate scores 0. Being mated with more depth left scores lower, so the winner
            // prefers the quickest mate.
            return board.inCheck() ? -MATE - depth : 0;
        }
        if (depth == 0) {
            return evaluate(board);
        }
        Board copy = new Board();
        // Stops once alpha reaches beta: the opponent already has something better elsewhere.
        for (int i = 0; i < moves.size() && alpha < beta; i++) {
            play(copy, board, (Move) moves.elementAt(i));
            int score = -search(copy, depth - 1, -beta, -alpha);
            if (score > alpha) {
                alpha = score;
            }
        }
        return alpha;
    }

    /** Sets the copy to the board after the move, with the other side to move. */
    private static void play(Board copy, Board board, Move move) {
        copy.store(board);
        // The candidate is bound to the original board, so a new move on the copy is played.
        new Move(copy, move.from, move.to).apply();
        copy.swapSides();
    }

    /** Material, plus a little for pieces near the centre, for the side to move. */
    private static int evaluate(Board board) {
        int score = 0;
        for (int i = 0; i < 64; i++) {
            int piece = board.squares[i];
            if (piece != 0) {
                // Distance from the centre in half-squares: 1 on the four middle squares, 7 on the
                // edge; square 27 gives 1, square 0 gives 7.
                int distance = Math.max(Math.abs(2 * (i / 8) - 7), Math.abs(2 * (i % 8) - 7));
                int value = VALUES[Math.abs(piece)] + 7 - distance;
                score += piece > 0 ? value : -value;
            }
        }
        // The sum favours white; side turns it toward the side to move.
        return score * board.side;
    }
}
