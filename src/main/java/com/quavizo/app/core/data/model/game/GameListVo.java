/*
 * Reads the whole of assets/games.json with Gson in one call. MainActivity copies the settings
 * into static fields and keeps the list, and GameDetailActivity reloads the file to find a single
 * game.
 */
package com.quavizo.app.core.data.model.game;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The game list with the settings that come with it, as the bundled assets/games.json gives it.
 */
public class GameListVo {

    public int app_mode;
    public boolean limited_mode;
    public List<String> worry_free_game_ids;
    public List<GameInfoVo> list;

    public static GameListVo load(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("games.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, GameListVo.class);
        } catch (IOException e) {
            // A file that is missing or unreadable stops the caller with an unchecked exception;
            // it never yields an empty list.
            throw new IllegalStateException("games.json can't be read", e);
        }
    }
}
