/*
 * Completes a playlist-detail refresh. The JSON reply is parsed into a map, a nested map is taken
 * from it under one decoded key, and a song list is taken from that under a second key. The list
 * then backs a fresh MusicAdapter on the RecyclerView. The same list goes to PlaySongListener for
 * both the toolbar menu and row clicks, while row "more" clicks go to PlaylistListeners holding
 * this callback. The refresh indicator is finished with success before parsing, or with failure in
 * onFailure.
 */
package com.ralverel.musicsearch.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.ralverel.musicsearch.adapter.MusicAdapter;
import com.ralverel.musicsearch.databinding.FragmentPlaylistDetailBinding;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import callback.ApiCallback;
import com.google.gson.JsonParseException;
import com.google.gson.Gson;

public final class PlayListDetailLoadCallback extends ApiCallback {
    public final PlayListDetailFragment fragment;

    public PlayListDetailLoadCallback(PlayListDetailFragment fragment) {
        this.fragment = fragment;
    }

    // Decodes a hex string whose bytes are XOR-chained with the previous decoded byte
    public static String decodeString(String hex) {
        // Uses its own key character and first-byte mask, so hex meant for another class's
        // decodeString does not give the same text here. An empty or one-character hex string
        // fails on data[0], and the catch turns that into an empty return.
        try {
            int length = hex.length() / 2;
            char[] hexChars = hex.toCharArray();
            byte[] data = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                int high = "0123456789abcdef".indexOf(hexChars[pos]) << 4;
                data[i] = (byte) ("0123456789abcdef".indexOf(hexChars[pos + 1]) | high);
            }
            byte key = 'Z';
            byte prev = (byte) (data[0] ^ 0x78);
            data[0] = prev;
            for (int i = 1; i < length; i++) {
                prev = (byte) (prev ^ data[i] ^ key);
                data[i] = prev;
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A JsonParseException, or a NullPointerException from a missing level, stops the work before
     * the adapter is swapped. The previous adapter stays in place and the trace is only printed.
     */
    @Override
    public void onSuccess(int code, Object object) {
        String json = (String) object;
        ((FragmentPlaylistDetailBinding) fragment.binding).srl.finishRefresh(true);
        HashMap<String, Object> map;
        try {
            Type type = new MapTypeToken().getType();
            map = new Gson().fromJson(json, type);
            type = new MapTypeToken().getType();
            HashMap<String, Object> map1 = new Gson().fromJson(new Gson().toJson(map.get(decodeString("1c5f4f4f"))), type);
            type = new MapListTypeToken().getType();
            ArrayList<HashMap<String, Object>> list = new Gson().fromJson(new Gson().toJson(map1.get(decodeString("15425c4050555f405d"))), type);
            TransitionManager.beginDelayedTransition(((FragmentPlaylistDetailBinding) fragment.binding).rv, new AutoTransition());
            ((FragmentPlaylistDetailBinding) fragment.binding).toolbar.setOnMenuItemClickListener(new PlaySongListener(list));
            // A new adapter is built on each successful refresh rather than updating the old one,
            // so its item and more-click listeners are attached again on the next lines.
            PlayListDetailFragment.setMusicAdapter(fragment, new MusicAdapter(list));
            PlayListDetailFragment.getMusicAdapter(fragment).setOnItemClickListener(new PlaySongListener(list));
            PlayListDetailFragment.getMusicAdapter(fragment).setOnMoreClickListener(new androidx.constraintlayout.core.state.PlaylistListeners(13, this));
            ((FragmentPlaylistDetailBinding) fragment.binding).rv.setAdapter(PlayListDetailFragment.getMusicAdapter(fragment));
        } catch (JsonParseException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Exception e) {
        ((FragmentPlaylistDetailBinding) fragment.binding).srl.finishRefresh(false);
    }
}
