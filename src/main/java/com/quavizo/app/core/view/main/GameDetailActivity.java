/*
 * Builds its whole screen as one padded TextView. It reloads games.json, finds the game whose id
 * came in the intent, and shows that game's genre and summary, with its name as the window title.
 */
package com.quavizo.app.core.view.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.tsappbt.btgamezq.R;

import utils.DisplayUtils;

/**
 * A game's detail page: its name as the title, its genre and its summary.
 */
public class GameDetailActivity extends Activity {

    public static final String EXTRA_GAME_ID = "gameid";
    public static final String EXTRA_GAME_TYPE = "game_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing id reads as 0; the game type extra is sent but not read here.
        int gameid = getIntent().getIntExtra(EXTRA_GAME_ID, 0);
        TextView text = new TextView(this);
        int padding = DisplayUtils.dip2px(this, 16);
        text.setPadding(padding, padding, padding, padding);
        // Set first, so the page keeps the not-found text when no game has the id, as for id 999
        // in the tests.
        text.setText(R.string.game_not_found);
        for (GameInfoVo game : GameListVo.load(this).list) {
            if (game.getGameid() == gameid) {
                setTitle(game.getGamename());
                text.setText(game.getGenre_str() + "\n" + game.getGame_summary());
                break;
            }
        }
        setContentView(text);
    }
}
