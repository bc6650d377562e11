/*
 * Picks two distinct random indexes: the second draws from one slot fewer and then steps over the
 * first.
 */
package utils;

import java.util.Random;

public class RandomUtils {

    private static final Random RANDOM = new Random();

    /**
     * Two different indexes picked at random from start (inclusive) to end (exclusive), which
     * must hold at least two.
     */
    public static int[] getRandomIndexes(int start, int end) {
        int first = start + RANDOM.nextInt(end - start);
        int second = start + RANDOM.nextInt(end - start - 1);
        if (second >= first) {
            // With start 0, end 3 and first 1, a draw of 1 becomes 2, so second never equals
            // first.
            second++;
        }
        return new int[]{first, second};
    }
}
