/*
 * Builds positions from short piece lists, checks legality by searching moves() for a from-to
 * pair, and plays moves the way the game does: apply, then flip side. The tests cover castling, en
 * passant, promotion, pins, the referee's verdicts, history round trips and the computer's first
 * choices.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/** Chess rules, referee, history and the computer on positions set up here. */
public class RulesTest {

    /** Ra1-a8 mates. */
    static final String BACK_RANK = "Ra1 Kg1 kg8 pf7 pg7 ph7";

    /** A board with pieces such as "Ke1" (white upper case, black lower case), white to move, no castling. */
    static Board board(String pieces) {
        Board board = new Board();
        // Side stays white and enPassant stays -1 from the Board defaults; tests that castle set
        // the rights themselves.
        board.castling = 0;
        String[] list = pieces.split(" ");
        for (int i = 0; i < list.length; i++) {
            char c = list[i].charAt(0);
            int kind = "PNBRQK".indexOf(Character.toUpperCase(c)) + 1;
            board.squares[square(list[i].substring(1))] = Character.isUpperCase(c) ? kind : -kind;
        }
        return board;
    }

    static int square(String name) {
        // Row 0 is rank 8, so 'a8' gives 0 and 'e1' gives 7 * 8 + 4 = 60.
        return ('8' - name.charAt(1)) * 8 + name.charAt(0) - 'a';
    }

    private static boolean legal(Board board, String move) {
        Vector moves = board.moves();
        for (int i = 0; i < moves.size(); i++) {
            Move m = (Move) moves.elementAt(i);
            if (m.from == square(move.substring(0, 2)) && m.to == square(move.substring(2))) return true;
        }
        return false;
    }

    /** Plays legal moves such as "e2e4" in turn, as the game does. */
    private static void play(Board board, String moves) {
        for (String move : moves.split(" ")) {
            // Each move must be legal for the side now to move, so a wrong move or wrong order
            // fails with the move as the message.
            assertTrue(move, legal(board, move));
            new Move(board, square(move.substring(0, 2)), square(move.substring(2))).apply();
            board.swapSides();
        }
    }

    @Test
    public void castlingBothWingsAndItsRights() {
        Board board = board("Ke1 Ra1 Rh1 ke8 ra8 rh8");
        board.castling = 15;
        assertTrue(legal(board, "e1c1"));
        play(board, "e1g1 e8c8");
        assertEquals(Arrays.toString(board("Kg1 Rf1 Ra1 kc8 rd8 rh8").squares), Arrays.toString(board.squares));
        // The white king leaving e1 clears bits 1 and 2, and the black king leaving e8 clears bits
        // 4 and 8.
        assertEquals(0, board.castling);
    }

    @Test
    public void castlingRefusedOutOfThroughCheckOrAfterTheRookMoved() {
        Board through = board("Ke1 Ra1 Rh1 ke8 rf8");
        through.castling = 3;
        // The black rook on f8 covers f1, so only the queen side is open.
        assertTrue(legal(through, "e1c1") && !legal(through, "e1g1"));
        Board check = board("Ke1 Ra1 Rh1 kh8 re8");
        check.castling = 3;
        // The rook on e8 gives check, so neither wing may castle.
        assertTrue(!legal(check, "e1c1") && !legal(check, "e1g1"));
        Board moved = board("Ke1 Ra1 Rh1 ke8");
        moved.castling = 3;
        // The h1 rook leaving clears the king-side right for good, even though it comes back.
        play(moved, "h1g1 e8d8 g1h1 d8e8");
        assertTrue(legal(moved, "e1c1") && !legal(moved, "e1g1"));
    }

    @Test
    public void enPassantOnlyRightAfterTheDoubleStep() {
        Board board = board("Ke1 Pe5 Ph2 ke8 pd7 pa7");
        board.swapSides();
        // After d7d5 the en-passant square is d6, and capturing there removes the pawn on d5.
        play(board, "d7d5 e5d6");
        assertEquals(0, board.squares[square("d5")]);
        Board late = board("Ke1 Pe5 Ph2 ke8 pd7 pa7");
        late.swapSides();
        // Two moves later the en-passant square has been reset, so the capture is no longer legal.
        play(late, "d7d5 h2h3 a7a6");
        assertFalse(legal(late, "e5d6"));
    }

    @Test
    public void pawnPromotesToQueen() {
        Board board = board("Ke1 Pa7 ke8");
        play(board, "a7a8");
        assertEquals(5, board.squares[0]);
    }

    @Test
    public void pinnedPieceCannotMove() {
        // The bishop shields its king from the rook on e8, so leaving the e-file is illegal.
        Board board = board("Ke1 Be2 kh8 re8");
        assertFalse(legal(board, "e2d3"));
    }

    @Test
    public void refereeTellsMatesStalemateAndBareKings() {
        Referee referee = new Referee();
        Board mated = board(BACK_RANK);
        play(mated, "a1a8");
        String before = Arrays.toString(mated.squares) + mated.side;
        assertTrue(referee.checkAfterWhite(mated) && referee.checkmate);
        // The referee sets side only for its own check and must leave the board and side as they
        // were.
        assertEquals(before, Arrays.toString(mated.squares) + mated.side);

        Board fools = new Board();
        fools.reset();
        play(fools, "f2f3 e7e5 g2g4");
        assertFalse(referee.checkAfterWhite(fools));
        play(fools, "d8h4");
        assertTrue(referee.checkAfterBlack(fools) && referee.checkmate);

        // The queen covers a7, b7 and b8 while a8 is not attacked, so this is stalemate: the game
        // is over but not by mate.
        assertTrue(referee.checkAfterWhite(board("Kc1 Qc7 ka8")));
        assertFalse(referee.checkmate);
        // Two bare kings end the game without a mate.
        assertTrue(referee.checkAfterBlack(board("Kc1 ka8")));
        assertFalse(referee.checkmate);
    }

    @Test
    public void historyWrittenAndReadReplaysTheGame() throws Exception {
        Board board = new Board();
        board.reset();
        History history = new History(board);
        for (String move : "e2e4 d7d5 e4d5 e7e5 d5e6 g8f6".split(" ")) {
            history.add(new Move(board, square(move.substring(0, 2)), square(move.substring(2))));
            play(board, move);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        history.write(new DataOutputStream(bytes));
        Board replayed = new Board();
        History read = new History(replayed);
        read.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        // The replay must match even though read() binds the moves to a fresh board.
        read.restore();
        assertEquals(Arrays.toString(board.squares), Arrays.toString(replayed.squares));
    }

    @Test
    public void computerMatesInOneAndTakesAHangingQueen() {
        // The Engine constructor only stores the MIDlet, so null is enough here; level 0 searches
        // one half-move.
        Engine engine = new Engine(null);
        engine.computer.think(board(BACK_RANK));
        // After Ra8 black has no moves and is in check, so that reply scores MATE, above any
        // material.
        assertEquals(square("a8"), ((AiPlayer) engine.computer).move.to);
        for (engine.level = 1; engine.level <= 2; engine.level++) {
            // The rook on d2 attacks the queen up the open d-file, and deeper searches must still
            // take it.
            engine.computer.think(board("Kd1 Rd2 ke8 qd5"));
            assertEquals(square("d5"), ((AiPlayer) engine.computer).move.to);
        }
    }
}
