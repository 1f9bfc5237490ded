import java.util.Random;

/**
 * Random numbers of the game.
 */
public final class GameRandom extends Random {

    /** A number from min to max, both included. */
    public final int nextInRange(int min, int max) {
        // From 1 to 3 gives 1, 2 or 3; max below min makes nextInt throw.
        return min + nextInt(max - min + 1);
    }
}
