/**
 * The player's cursor on the board and the selected square (-1 for none).
 */
public final class Cursor {

    /**
     * Starts on row 6, column 4; reset keeps the position and only clears the selection.
     */
    public int x = 4;
    public int y = 6;
    public int selected = -1;

    public final void reset() {
        selected = -1;
    }
}
