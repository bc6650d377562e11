/*
 * Starts MainActivity through Robolectric and prints the game names of both lists. It reuses
 * MainActivityTest's helpers, which scroll each row into view before reading it.
 */
package com.quavizo.app.core.view.main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): runs the launcher activity in Robolectric, the app's host here,
 * and prints the game name that each row of both lists shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] lists = {"Classic rows:", "New rows:"};
        for (int list = 0; list < lists.length; list++) {
            System.out.println(lists[list]);
            // activity.games gives the row count, because both lists show that same list.
            for (int position = 0; position < activity.games.size(); position++) {
                System.out.println("  " + MainActivityTest.name(MainActivityTest.row(activity, list, position)));
            }
        }
    }
}
