/*
 * Gives every list fragment one way to open a game's detail page, putting the game id and type
 * into the intent extras that GameDetailActivity reads.
 */
package com.quavizo.app.base;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.quavizo.app.core.view.main.GameDetailActivity;

public class BaseFragment extends Fragment {

    public void goGameDetail(int gameid, int gameType) {
        Intent intent = new Intent(requireContext(), GameDetailActivity.class);
        intent.putExtra(GameDetailActivity.EXTRA_GAME_ID, gameid);
        intent.putExtra(GameDetailActivity.EXTRA_GAME_TYPE, gameType);
        startActivity(intent);
    }
}
