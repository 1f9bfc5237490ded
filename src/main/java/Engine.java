/*
 * Builds the game's shared parts once; history gets the same Board object as board, so its
 * restore() rewrites the live position. saveState() writes the level and then the history into a
 * single record, and loadState() reads them back in that order. Any exception in either is caught
 * and dropped, so a failed load keeps whatever it read before the failure.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * Holds the game's state and parts, and saves and loads the level and the game.
 */
public final class Engine {

    private static final String STORE = "chess";

    public MIDlet midlet;
    public ScreenManager screenManager;
    public Board board = new Board();
    public Board lastPosition = new Board();
    public BoardPainter boardPainter = new BoardPainter();
    public Referee referee = new Referee();
    public History history = new History(board);
    public Cursor cursor = new Cursor();
    public GameRandom random = new GameRandom();
    /**
     * AiPlayer reads level and random from this engine at each search, so a level change applies
     * from the next move on.
     */
    public Player computer = new AiPlayer(this);
    /**
     * At level 0 the computer searches one half-move, since AiPlayer searches level + 1.
     */
    public int level = 0;
    public boolean autoPlay = false;

    public Engine(MIDlet midlet) {
        this.midlet = midlet;
    }

    public final void navigate(int target) {
        screenManager.navigate(target);
    }

    public final void saveState() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(level);
            history.write(out);
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            // Record IDs start at 1: the first save adds record 1, and later saves overwrite it.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }

    public final void loadState() {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            if (store.getNumRecords() > 0) {
                // The read order must match the write order: first the int level, then the
                // history.
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                level = in.readInt();
                history.read(in);
            }
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }
}
