/*
 * A plain data object that Gson fills from each entry of games.json, with getters named after the
 * JSON fields. The row holders read it. MainActivity writes eventPosition, the game's index in the
 * loaded list, which the statistics events carry as their position. Gson leaves string, list and
 * object fields null and number fields 0 when their key is missing.
 */
package com.quavizo.app.core.data.model.game;

import java.util.List;

/**
 * One game as the data file gives it (Gson fills the fields by their JSON names).
 */
public class GameInfoVo {

    private int gameid;
    private String gamename;
    private String gameicon;
    private int game_type;
    private String game_summary;
    private String genre_str;
    private int play_count;
    private String otherGameName;
    private String bg_pic;
    private int is_first;
    private boolean is_reserve_status;
    private int accelerate_status;
    private int gdm;
    private int discount;
    private int flash_discount;
    /**
     * Null when the entry has no labels_list object; the test games always give one, even if it is
     * empty.
     */
    private LabelsList labels_list;
    private List<GameLabel> game_labels;
    private List<Integer> eventList;
    /**
     * This field is not in the JSON. MainActivity sets it to the game's list index, so a game has
     * the same value in both lists: the tests expect position=2 from the third row of the new
     * list.
     */
    private int eventPosition;

    /**
     * The per-game flag block from labels_list; any key that is missing stays 0.
     */
    public static class LabelsList {
        private int direct_play;
        private int label648;
        private int sample;
        private int free;
        private double day_free_amount;

        public int getDirect_play() {
            return direct_play;
        }

        public int getLabel648() {
            return label648;
        }

        public int getSample() {
            return sample;
        }

        public int getFree() {
            return free;
        }

        public double getDay_free_amount() {
            return day_free_amount;
        }
    }

    /**
     * One free-text label from game_labels; the tests expect its name among the row's tag
     * candidates.
     */
    public static class GameLabel {
        private String label_name;

        public String getLabel_name() {
            return label_name;
        }
    }

    /**
     * 2 when the flash discount lies strictly between 0 and 10, else 1 when the discount does,
     * else 0 (no discount to show).
     */
    public int showDiscount() {
        // The flash discount wins when both are valid: a flash discount of 2 with a discount of 3
        // gives 2.
        if (flash_discount > 0 && flash_discount < 10) {
            return 2;
        }
        // 10 and above, or 0 and below, means no discount: a discount of 10 with no flash discount
        // gives 0.
        if (discount > 0 && discount < 10) {
            return 1;
        }
        return 0;
    }

    public int getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGameicon() {
        return gameicon;
    }

    public int getGame_type() {
        return game_type;
    }

    public String getGame_summary() {
        return game_summary;
    }

    public String getGenre_str() {
        return genre_str;
    }

    public int getPlay_count() {
        return play_count;
    }

    public String getOtherGameName() {
        return otherGameName;
    }

    public String getBg_pic() {
        return bg_pic;
    }

    public int getIs_first() {
        return is_first;
    }

    public boolean isIs_reserve_status() {
        return is_reserve_status;
    }

    public int getAccelerate_status() {
        return accelerate_status;
    }

    public int getGdm() {
        return gdm;
    }

    public int getDiscount() {
        return discount;
    }

    public int getFlash_discount() {
        return flash_discount;
    }

    public LabelsList getLabels_list() {
        return labels_list;
    }

    public List<GameLabel> getGame_labels() {
        return game_labels;
    }

    public List<Integer> getEventList() {
        return eventList;
    }

    public int getEventPosition() {
        return eventPosition;
    }

    /**
     * Called once per game by MainActivity, before either list is built.
     */
    public void setEventPosition(int eventPosition) {
        this.eventPosition = eventPosition;
    }
}
