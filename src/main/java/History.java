/*
 * Keeps the moves as from-to pairs. write() stores a count and then one byte per square; read()
 * rebuilds the moves on this history's board. restore() replays them from the start position
 * without flipping sides, since Move.apply takes each piece's color from the board.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The moves of the game, to rebuild, save and load it.
 */
public final class History {

    private Board board;
    private Vector moves = new Vector();

    public History(Board board) {
        this.board = board;
    }

    public final void clear() {
        moves.removeAllElements();
    }

    public final void add(Move move) {
        moves.addElement(move);
    }

    /** Sets the board up anew and plays every saved move on it. */
    public final void restore() {
        board.reset();
        for (int i = 0; i < moves.size(); i++) {
            Move move = (Move) moves.elementAt(i);
            new Move(board, move.from, move.to).apply();
        }
    }

    public final void write(DataOutputStream out) throws IOException {
        out.writeInt(moves.size());
        for (int i = 0; i < moves.size(); i++) {
            Move move = (Move) moves.elementAt(i);
            out.writeByte(move.from);
            out.writeByte(move.to);
        }
    }

    public final void read(DataInputStream in) throws IOException {
        clear();
        for (int n = in.readInt(); n > 0; n--) {
            // Java evaluates arguments left to right, so from is read before to, matching write().
            add(new Move(board, in.readByte(), in.readByte()));
        }
    }
}
