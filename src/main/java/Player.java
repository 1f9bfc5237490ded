/**
 * One who chooses moves for the side to move of a board.
 */
public interface Player {

    /**
     * Returns nothing; the choice is read afterwards from AiPlayer.move.
     */
    void think(Board board);
}
