/*
 * Every case is a fixed input with an exact expected output, and no state is shared between tests:
 * discount cases go through a JSON string parsed by Gson, the format cases compare exact strings
 * from NumberUtils, and the index draw is sampled many times so that both its bounds and its
 * spread are checked.
 */
package com.quavizo.app.core.view.main.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.utils.NumberUtils;

import org.junit.Test;

import utils.RandomUtils;

/** The rules under both rows' texts: which discount shows, the number formats, the tag draw. */
public class GameRulesTest {

    /**
     * The JSON is built by hand, so these cases also depend on GameInfoVo reading the keys
     * discount and flash_discount; a changed key mapping breaks them.
     */
    private static int showDiscount(int discount, int flashDiscount) {
        String json = "{\"discount\": " + discount + ", \"flash_discount\": " + flashDiscount + "}";
        return new Gson().fromJson(json, GameInfoVo.class).showDiscount();
    }

    @Test
    public void showDiscountPrefersFlashDiscountStrictlyBetweenZeroAndTen() {
        // A flash discount of 9 gives 2, while 10 fails the strict upper bound and gives 1, the
        // same result as a plain discount of 9.
        assertEquals(2, showDiscount(3, 9));
        assertEquals(1, showDiscount(3, 10));
        assertEquals(1, showDiscount(9, 0));
        // A discount of 10 with no flash discount, or 0 with a negative flash discount, gives 0.
        assertEquals(0, showDiscount(10, 0));
        assertEquals(0, showDiscount(0, -1));
    }

    @Test
    public void formatCountAndAmount() {
        assertEquals("9999", NumberUtils.formatCount(9999));
        // At 10000 and above the count is shown in 万 with one decimal, and a zero decimal is
        // dropped, as is the .0 of 648.0 below.
        assertEquals("1.2万", NumberUtils.formatCount(12345));
        assertEquals("2万", NumberUtils.formatCount(20000));
        assertEquals("648", NumberUtils.formatAmount(648.0));
        assertEquals("6.5", NumberUtils.formatAmount(6.5));
    }

    @Test
    public void randomIndexesAreTwoDifferentInRange() {
        boolean[] seen = new boolean[3];
        for (int i = 0; i < 200; i++) {
            int[] indexes = RandomUtils.getRandomIndexes(2, 5);
            assertEquals(2, indexes.length);
            assertNotEquals(indexes[0], indexes[1]);
            for (int index : indexes) {
                assertTrue(index >= 2 && index < 5);
                seen[index - 2] = true;
            }
        }
        // After 200 draws each of 2, 3 and 4 must have appeared at least once; seen is indexed by
        // the value minus the lower bound 2.
        assertTrue(seen[0] && seen[1] && seen[2]);
        int[] pair = RandomUtils.getRandomIndexes(0, 2);
        // The range 0 to 2 holds only 0 and 1, so the two different indexes always sum to 1, in
        // either order.
        assertEquals(1, pair[0] + pair[1]);
    }
}
