/*
 * Loads games.json and copies its modes and worry-free ids into the static settings that the row
 * holders read. It numbers each game by its list position, then places two GameListFragment
 * instances over the same list, classic above new.
 */
package com.quavizo.app.core.view.main;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.quavizo.app.AppConfig;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.tsappbt.btgamezq.R;

import java.util.List;

import config.AppSettings;

/**
 * The launcher: the games of assets/games.json in classic rows above the same games in new rows.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Package-private so that GameListFragment and the tests can read it; null until onCreate has
     * loaded the file.
     */
    List<GameInfoVo> games;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Loaded before super.onCreate, which may restore the list fragments that read games.
        GameListVo data = GameListVo.load(this);
        AppConfig.appMode = data.app_mode;
        AppSettings.isLimitedMode = data.limited_mode;
        AppConfig.worryFreeGameIds = data.worry_free_game_ids;
        games = data.list;
        // Positions are set once here, so a game keeps the same position in both lists.
        for (int i = 0; i < games.size(); i++) {
            games.get(i).setEventPosition(i);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start: after recreation the fragment manager restores both fragments
        // itself. commitNow makes the lists exist by the time onCreate returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.classic_list, GameListFragment.newInstance(false))
                    .add(R.id.new_list, GameListFragment.newInstance(true))
                    .commitNow();
        }
    }
}
