/*
 * Builds a RecyclerView over the games that MainActivity has already loaded and chooses the row
 * holder from the new_rows argument. The fragment puts itself in the tag map, so each row's holder
 * can reach it as its BaseFragment.
 */
package com.quavizo.app.core.view.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.holder.ItemHolderAdapter;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.view.main.holder.GameNormalItemHolder;
import com.quavizo.app.core.view.main.holder.NewGameNormalItemHolder;
import com.tsappbt.btgamezq.R;

import java.util.HashMap;
import java.util.List;

/**
 * MainActivity's games in one list, in classic rows (with big pictures) or in new rows.
 */
public class GameListFragment extends BaseFragment {

    private static final String ARG_NEW_ROWS = "new_rows";

    /**
     * The choice travels in the arguments rather than in a field, so it survives the fragment
     * being recreated.
     */
    public static GameListFragment newInstance(boolean newRows) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_NEW_ROWS, newRows);
        GameListFragment fragment = new GameListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Reads the activity's list directly, so the fragment only works inside MainActivity after
        // its games have loaded; both lists share the same GameInfoVo objects.
        List<GameInfoVo> games = ((MainActivity) requireActivity()).games;
        HashMap<Integer, Object> tags = new HashMap<>();
        tags.put(R.id.tag_fragment, this);
        if (requireArguments().getBoolean(ARG_NEW_ROWS)) {
            list.setAdapter(new ItemHolderAdapter<>(new NewGameNormalItemHolder(requireContext()), games, tags));
        } else {
            // true turns on the big picture: in the tests the first game of this list shows a
            // picture 280 wide.
            list.setAdapter(new ItemHolderAdapter<>(new GameNormalItemHolder(requireContext(), true), games, tags));
        }
        return list;
    }
}
