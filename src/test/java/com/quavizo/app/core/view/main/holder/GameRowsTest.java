/*
 * Checks both row holders against small JSON games. Each game is bound with GameNormalItemHolder
 * and NewGameNormalItemHolder, and both rows must show the same tags, badges, text and name width.
 * The static settings are reset before each test, because the holders read them at bind time, as
 * the mode test shows by changing them between binds.
 */
package com.quavizo.app.core.view.main.holder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavizo.app.AppConfig;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.view.main.MainActivityTest;
import com.tsappbt.btgamezq.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import config.AppSettings;

/** The rows of both holders, made and bound through BaseItemHolder as the list does (mdpi: 1dp = 1px). */
@RunWith(RobolectricTestRunner.class)
public class GameRowsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void resetSettings() {
        // These settings are static and other tests change them, so each test starts from app mode
        // 0, limited mode off and no worry-free ids.
        AppConfig.appMode = 0;
        AppSettings.isLimitedMode = false;
        AppConfig.worryFreeGameIds = null;
    }

    private static <VH extends AbsHolder> View bind(BaseItemHolder<GameInfoVo, VH> holder, String json) {
        // A FrameLayout serves only as the parent for inflating; the row is not attached to it.
        VH row = holder.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()));
        // Binds directly and skips bindExtraTags, so the holder's fragment stays null; none of
        // these tests click.
        holder.onBindViewHolder(row, new Gson().fromJson(json, GameInfoVo.class));
        return row.itemView;
    }

    /** The same game bound by each holder. */
    private List<View> rows(String json) {
        return Arrays.asList(bind(new GameNormalItemHolder(context), json), bind(new NewGameNormalItemHolder(context), json));
    }

    private static String game(String fields) {
        // Every game is id 7, named Game, of type 1, with genre RPG, summary Sum and an empty
        // labels_list. The tests that repeat labels_list or gamename in fields rely on Gson
        // keeping the later value.
        return "{\"gameid\": 7, \"gamename\": \"Game\", \"game_type\": 1, \"genre_str\": \"RPG\", \"game_summary\": \"Sum\", "
                + "\"labels_list\": {}, " + fields + "}";
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static List<String> tags(View row) {
        ViewGroup tags = row.findViewById(R.id.flex_box_layout);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            texts.add(((TextView) tags.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static int nameWidth(View row) {
        // getMaxWidth is the width the holder allows the name; it drops by 50 when a first badge
        // shows.
        return ((TextView) row.findViewById(R.id.tv_game_name)).getMaxWidth();
    }

    /**
     * Yields a trimmed name with the 删测 badge, two top tags, a middle line with a 万 count, and
     * discount badge 1 showing 3.
     */
    private static final String FULL_GAME = "{\"gameid\": 9, \"gamename\": \"Star删档\", \"game_type\": 1,"
            + " \"gameicon\": \"file:///android_asset/game_icon_1.png\", \"genre_str\": \"策略\", \"play_count\": 12345,"
            + " \"otherGameName\": \"S\", \"accelerate_status\": 1, \"is_reserve_status\": true, \"discount\": 3,"
            + " \"labels_list\": {\"direct_play\": 1, \"label648\": 1}}";

    /** What either row shows of FULL_GAME. */
    private static void assertShowsFullGame(View row) {
        assertEquals("Star", text(row, R.id.tv_game_name));
        assertTrue(shown(row, R.id.ll_online_tag));
        // label648 1 gives 648减648 before the acceleration tag.
        assertEquals(Arrays.asList("648减648", "全局加速"), tags(row));
        assertEquals("删测", text(row, R.id.tv_game_first_tag));
        // 12345 players is above 5000, so the count replaces otherGameName and is formatted as
        // 1.2万.
        assertEquals("策略•1.2万人玩过", text(row, R.id.tv_info_middle));
        assertTrue(shown(row, R.id.ll_discount_1));
        assertEquals("3", text(row, R.id.tv_discount_1));
    }

    @Test
    public void classicRowShowsGame() {
        View row = bind(new GameNormalItemHolder(context, 40), FULL_GAME);
        assertShowsFullGame(row);
        // The base width of 240 loses the 40 given to the constructor and the 50 taken by the
        // badge.
        assertEquals(240 - 40 - 50, nameWidth(row));
        // FULL_GAME has no bg_pic, so the big picture view is gone.
        assertEquals(View.GONE, row.findViewById(R.id.big_image).getVisibility());
        GradientDrawable background = (GradientDrawable) row.findViewById(R.id.item_view).getBackground();
        // A GradientDrawable with no colour array, so its fill is not a gradient.
        assertNull(background.getColors());

        row = bind(new GameNormalItemHolder(context, false, 1), FULL_GAME);
        background = (GradientDrawable) row.findViewById(R.id.item_view).getBackground();
        // With these arguments the background becomes a two-stop gradient from 0xFFF2F8FF to
        // white.
        assertArrayEquals(new int[]{0xFFF2F8FF, 0xFFFFFFFF}, background.getColors());
    }

    @Test
    public void reboundClassicRowKeepsOnlyItsLatestBigPicture() throws InterruptedException {
        GameNormalItemHolder holder = new GameNormalItemHolder(context, true);
        GameNormalItemHolder.ViewHolder row = holder.onCreateViewHolder(new FrameLayout(context));
        // game_bg_1.png is 300x150, so at the holder's width of 280 it is 140 high.
        GameInfoVo wide = new Gson().fromJson(game("\"bg_pic\": \"file:///android_asset/game_bg_1.png\""), GameInfoVo.class);
        View bigImage = row.itemView.findViewById(R.id.big_image);
        holder.onBindViewHolder(row, wide);
        // Waits for the first load, so the wide picture is in memory before the rebinds below.
        MainActivityTest.idleWhileHeightIs(bigImage, ViewGroup.LayoutParams.WRAP_CONTENT, 10_000);
        assertEquals(140, bigImage.getLayoutParams().height);
        // a square picture starts loading, then the row is bound again to the wide one, which is in memory
        holder.onBindViewHolder(row, new Gson().fromJson(game("\"bg_pic\": \"file:///android_asset/game_icon_2.png\""), GameInfoVo.class));
        holder.onBindViewHolder(row, wide);
        // Waits up to three seconds for the height to change; if it stays at 140, the square load
        // never replaced the rebound picture.
        MainActivityTest.idleWhileHeightIs(bigImage, 140, 3_000);
        assertEquals(140, bigImage.getLayoutParams().height);
    }

    @Test
    public void newRowShowsGame() {
        // Here the new row subtracts 20, so the name gets 240 - 20 - 50.
        View row = bind(new NewGameNormalItemHolder(context, 20), FULL_GAME);
        assertShowsFullGame(row);
        assertEquals(240 - 20 - 50, nameWidth(row));
    }

    @Test
    public void twoTagSlotsElseSummary() {
        // Game 7 becomes worry-free, which adds 省心玩 to the tag candidates.
        AppConfig.worryFreeGameIds = Arrays.asList("7");
        List<String> candidates = Arrays.asList("试玩有奖", "省心玩", "A");
        // label648 2 takes the first slot as 双重648; the second slot may hold any of the other
        // candidates, so the test accepts each one.
        for (View row : rows(game("\"labels_list\": {\"label648\": 2, \"sample\": 1}, \"game_labels\": [{\"label_name\": \"A\"}]"))) {
            List<String> tags = tags(row);
            assertEquals(2, tags.size());
            assertEquals("双重648", tags.get(0));
            assertTrue(candidates.contains(tags.get(1)));
            // While tags show, the summary line stays hidden.
            assertFalse(shown(row, R.id.tv_info_bottom));
        }
        // Without label648, both slots come from the candidates and must differ.
        for (View row : rows(game("\"labels_list\": {\"sample\": 1}, \"game_labels\": [{\"label_name\": \"A\"}]"))) {
            List<String> tags = tags(row);
            assertEquals(2, new HashSet<>(tags).size());
            assertTrue(candidates.containsAll(tags));
        }
        AppConfig.worryFreeGameIds = null;
        // With a single candidate, only that one tag shows.
        for (View row : rows(game("\"game_labels\": [{\"label_name\": \"A\"}]"))) {
            assertEquals(Arrays.asList("A"), tags(row));
        }
        // label648 3 gives no tag and there are no others, so the tag box hides and the summary
        // line shows in its place.
        for (View row : rows(game("\"labels_list\": {\"label648\": 3}"))) {
            assertFalse(shown(row, R.id.flex_box_layout));
            assertTrue(shown(row, R.id.tv_info_bottom));
            assertEquals("Sum", text(row, R.id.tv_info_bottom));
        }
    }

    @Test
    public void appModeAndLimitedModeHideAccelerationAndGdm() {
        String json = game("\"accelerate_status\": 1, \"gdm\": 1, \"discount\": 5");
        for (View row : rows(json)) {
            // By default, accelerate_status 1 adds 全局加速 and gdm 1 shows discount badge 2.
            assertEquals(Arrays.asList("全局加速"), tags(row));
            assertTrue(shown(row, R.id.ll_discount_2));
        }
        // appMode 1 removes only the acceleration tag; the gdm badge stays.
        AppConfig.appMode = 1;
        for (View row : rows(json)) {
            assertEquals(0, tags(row).size());
            assertTrue(shown(row, R.id.ll_discount_2));
        }
        AppConfig.appMode = 0;
        // Limited mode removes both, so the discount of 5 falls through to badge 1.
        AppSettings.isLimitedMode = true;
        for (View row : rows(json)) {
            assertEquals(0, tags(row).size());
            assertFalse(shown(row, R.id.ll_discount_2));
            assertTrue(shown(row, R.id.ll_discount_1));
            assertEquals("5", text(row, R.id.tv_discount_1));
        }
    }

    @Test
    public void firstBadgeOrderAndNameWidth() {
        // Each case drops the rule above it: a 删测 name with reserve and first wins and loses its
        // 删测版 suffix; reserve beats first; first alone gives 首发.
        String[][] cases = {
                {"\"gamename\": \"AB删测版\", \"is_reserve_status\": true, \"is_first\": 1", "删测", "AB"},
                {"\"is_reserve_status\": true, \"is_first\": 1", "预约", "Game"},
                {"\"is_first\": 1", "首发", "Game"},
        };
        for (String[] c : cases) {
            for (View row : rows(game(c[0]))) {
                assertEquals(c[1], text(row, R.id.tv_game_first_tag));
                assertEquals(c[2], text(row, R.id.tv_game_name));
                // A badge of any kind costs the name 50 of its 240, and the separate reserve tag
                // stays hidden.
                assertEquals(190, nameWidth(row));
                assertFalse(shown(row, R.id.ll_game_reserve_tag));
            }
        }
        for (View row : rows(game("\"is_first\": 0"))) {
            assertFalse(shown(row, R.id.ll_game_first_tag));
            // Without a badge the name keeps the full 240.
            assertEquals(240, nameWidth(row));
        }
    }

    @Test
    public void middleLineAddsPlayersAboveFiveThousandElseOtherName() {
        // 5000 is not above the threshold, so otherGameName fills the middle line.
        for (View row : rows(game("\"play_count\": 5000, \"otherGameName\": \"Other\""))) {
            assertEquals("RPG•Other", text(row, R.id.tv_info_middle));
        }
        for (View row : rows(game("\"play_count\": 5001, \"otherGameName\": \"Other\""))) {
            assertEquals("RPG•5001人玩过", text(row, R.id.tv_info_middle));
        }
        // With no otherGameName and too few players, the genre stands alone, without a separator.
        for (View row : rows(game("\"play_count\": 10"))) {
            assertEquals("RPG", text(row, R.id.tv_info_middle));
        }
    }

    @Test
    public void oneDiscountBadgeInOrder() {
        // gdm beats the free badge, which beats discount badge 1; only one of them shows.
        for (View row : rows(game("\"gdm\": 1, \"discount\": 3, \"labels_list\": {\"free\": 1}"))) {
            assertTrue(shown(row, R.id.ll_discount_2));
            assertFalse(shown(row, R.id.ll_discount_3));
            assertFalse(shown(row, R.id.ll_discount_1));
        }
        // The free badge's text is the daily free amount first, then a flash discount, then the
        // plain discount, each of the last two followed by 折.
        String[][] free = {
                {"\"discount\": 3, \"labels_list\": {\"free\": 1, \"day_free_amount\": 6.5}", "天天送6.5"},
                {"\"discount\": 3, \"flash_discount\": 2, \"labels_list\": {\"free\": 1}", "2折"},
                {"\"discount\": 3, \"labels_list\": {\"free\": 1}", "3折"},
        };
        for (String[] c : free) {
            for (View row : rows(game(c[0]))) {
                assertTrue(shown(row, R.id.ll_discount_3));
                assertFalse(shown(row, R.id.ll_discount_1));
                assertEquals(c[1], text(row, R.id.tv_discount_3));
            }
        }
        // A discount of 10 counts as no discount, so the free badge shows without its text.
        for (View row : rows(game("\"discount\": 10, \"labels_list\": {\"free\": 1}"))) {
            assertTrue(shown(row, R.id.ll_discount_3));
            assertFalse(shown(row, R.id.tv_discount_3));
        }
        // Without the free flag and without a valid discount, no badge shows.
        for (View row : rows(game("\"discount\": 10"))) {
            assertFalse(shown(row, R.id.ll_discount_1));
            assertFalse(shown(row, R.id.ll_discount_3));
        }
    }
}
