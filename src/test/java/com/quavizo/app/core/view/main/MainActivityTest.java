/*
 * Drives the real MainActivity over the bundled games.json under Robolectric. Helpers fetch a
 * laid-out row from either list. The tests check the loaded names and settings, the detail page
 * each tap opens, the size of a row's big picture, and the click events POSTed to a local HTTP
 * server.
 */
package com.quavizo.app.core.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.AppConfig;
import com.sun.net.httpserver.HttpServer;
import com.tsappbt.btgamezq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import config.AppSettings;

/** The app as it starts: MainActivity with its two lists over assets/games.json (mdpi, 320dp wide). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets a fresh activity; setup
     * runs it through to resume, so both list fragments are in place.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** The row at a position of the classic (0) or new (1) list, scrolled into view. */
    static View row(MainActivity activity, int list, int position) {
        // Each container's only child is the RecyclerView that GameListFragment returned as its
        // view.
        RecyclerView recycler = (RecyclerView) ((ViewGroup) activity.findViewById(list == 0 ? R.id.classic_list : R.id.new_list)).getChildAt(0);
        // Scrolling and then running the main looper makes RecyclerView lay out the row; without
        // this, a row off screen has no holder and the return line throws NullPointerException.
        recycler.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_game_name)).getText().toString();
    }

    @Test
    public void bothListsShowTheBundledGamesWithTheirSettings() {
        assertEquals(0, AppConfig.appMode);
        assertEquals(false, AppSettings.isLimitedMode);
        // These three values come from games.json through MainActivity, not from field defaults.
        assertEquals(Arrays.asList("102"), AppConfig.worryFreeGameIds);
        // The order of games.json, which both lists must show unchanged.
        String[] names = {"星海传说", "剑影江湖", "萌宠小镇", "赛车狂飙", "方块物语"};
        for (int list = 0; list < 2; list++) {
            for (int position = 0; position < names.length; position++) {
                assertEquals(names[position], name(row(activity, list, position)));
            }
        }
    }

    private void assertOpensDetail(View tapped, int gameid, int gameType, String title) {
        tapped.performClick();
        // Takes the intent that this click started, so each call checks only its own tap.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(gameid, intent.getIntExtra(GameDetailActivity.EXTRA_GAME_ID, 0));
        assertEquals(gameType, intent.getIntExtra(GameDetailActivity.EXTRA_GAME_TYPE, 0));
        // Starting the detail page with that intent checks the id end to end: the title is the
        // name of the game whose id matched.
        assertEquals(title, Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get().getTitle().toString());
    }

    @Test
    public void tapsOnRowTagsAndBigPictureOpenTheGamesDetail() {
        // Position 1 of the classic list is game 102, of type 2; its row, its tag box and its big
        // picture must each open it.
        View classic = row(activity, 0, 1);
        assertOpensDetail(classic.findViewById(R.id.ll_rootview), 102, 2, "剑影江湖");
        assertOpensDetail(classic.findViewById(R.id.flex_box_layout), 102, 2, "剑影江湖");
        assertOpensDetail(classic.findViewById(R.id.big_image), 102, 2, "剑影江湖");
        // The new rows are checked through their root only: position 3 is game 104, of type 4.
        assertOpensDetail(row(activity, 1, 3).findViewById(R.id.ll_rootview), 104, 4, "赛车狂飙");
    }

    @Test
    public void detailOfAnUnknownGameSaysNotFound() {
        Intent intent = new Intent(activity, GameDetailActivity.class).putExtra(GameDetailActivity.EXTRA_GAME_ID, 999);
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        // The content frame's only child is the TextView that GameDetailActivity set as its view.
        TextView text = (TextView) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(detail.getString(R.string.game_not_found), text.getText().toString());
    }

    /** Runs the main looper while the view's height stays as given, for at most millis. */
    public static void idleWhileHeightIs(View view, int height, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The picture arrives asynchronously, so the loop sleeps and then runs whatever result was
        // posted to the main looper. On timeout it returns quietly and the caller's asserts fail.
        while (view.getLayoutParams().height == height && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void bigPictureTakesScreenWidthLess40dpAndKeepsItsRatio() throws InterruptedException {
        // game_bg_1.png is 300x150: 320 - 40 = 280 wide, so 140 high
        View bigImage = row(activity, 0, 0).findViewById(R.id.big_image);
        // Returns once the height is no longer WRAP_CONTENT, at most ten seconds later.
        idleWhileHeightIs(bigImage, ViewGroup.LayoutParams.WRAP_CONTENT, 10_000);
        assertEquals(280, bigImage.getLayoutParams().width);
        assertEquals(140, bigImage.getLayoutParams().height);
        // The third game's row must hide its big picture view entirely.
        assertEquals(View.GONE, row(activity, 0, 2).findViewById(R.id.big_image).getVisibility());
    }

    @Test
    public void tapsReportEachEventOfTypesOneToFourToTheStatisticsServer() throws Exception {
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, which is then read back into the statistics
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/statistics", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                received.add(exchange.getRequestMethod() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            // A length of -1 means the 200 carries no body, so the app's send finishes at
            // getResponseCode.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        AppConfig.statisticsUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/statistics";
        try {
            // the type 5 game goes first: one executor sends in order, so anything it sent would come first
            row(activity, 0, 4).findViewById(R.id.ll_rootview).performClick();
            row(activity, 0, 0).findViewById(R.id.ll_rootview).performClick();
            row(activity, 1, 2).findViewById(R.id.ll_rootview).performClick();
            // The first game is type 1 at position 0 and sends two events. The new list's third
            // row is type 3 at position 2 and sends three. Each event is its own POST, in click
            // order.
            for (String expected : new String[]{"type=1&event_id=11&position=0", "type=1&event_id=12&position=0",
                    "type=3&event_id=31&position=2", "type=3&event_id=32&position=2", "type=3&event_id=33&position=2"}) {
                assertEquals("POST " + expected, received.poll(10, TimeUnit.SECONDS));
            }
            // Nothing more may arrive: the type 5 game sent nothing, and no event went out twice.
            assertNull(received.poll(300, TimeUnit.MILLISECONDS));
        } finally {
            server.stop(0);
        }
    }
}
