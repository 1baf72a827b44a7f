/*
 * Finishes a refresh of SearchDetailFragment. The reply's array under one decoded key replaces the
 * fragment's shared list, and a new MusicAdapter wraps that list. SearchDetailActionListener
 * instances bound to this callback handle toolbar, row and more clicks. This class's decodeString
 * is also what SearchDetailActionListener uses to turn its hex keys into text. The refresh
 * indicator closes with success before parsing, or with failure in onFailure.
 */
package com.ralverel.musicsearch.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.ralverel.musicsearch.adapter.MusicAdapter;
import com.ralverel.musicsearch.databinding.FragmentSearchDetailBinding;

import java.lang.reflect.Type;
import java.util.HashMap;

import callback.ApiCallback;
import com.google.gson.JsonParseException;
import com.google.gson.Gson;

public final class SearchDetailLoadCallback extends ApiCallback {
    public final SearchDetailFragment fragment;

    public SearchDetailLoadCallback(SearchDetailFragment fragment) {
        this.fragment = fragment;
    }

    // Decodes a hex string whose bytes are XOR-chained with the previous decoded byte
    public static String decodeString(String hex) {
        // Key 'j' and the first-byte mask are specific to this class. An empty or one-character
        // hex string fails on data[0] and returns the empty string.
        try {
            int length = hex.length() / 2;
            char[] hexChars = hex.toCharArray();
            byte[] data = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                int high = "0123456789abcdef".indexOf(hexChars[pos]) << 4;
                data[i] = (byte) ("0123456789abcdef".indexOf(hexChars[pos + 1]) | high);
            }
            byte key = 'j';
            byte prev = (byte) (data[0] ^ 0x28);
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
     * The list is replaced here, so a refresh starts the results over. PayloadFactory's load-more
     * path later appends to this same list through getListmap.
     */
    @Override
    public void onSuccess(int code, Object object) {
        String json = (String) object;
        ((FragmentSearchDetailBinding) fragment.binding).srl.finishRefresh(true);
        HashMap<String, Object> map;
        try {
            Type type = new MapTypeToken().getType();
            map = new Gson().fromJson(json, type);
            type = new MapListTypeToken().getType();
            SearchDetailFragment.setListmap(fragment, new Gson().fromJson(new Gson().toJson(map.get(decodeString("49697b756f706d"))), type));
            TransitionManager.beginDelayedTransition(((FragmentSearchDetailBinding) fragment.binding).rv, new AutoTransition());
            ((FragmentSearchDetailBinding) fragment.binding).toolbar.setOnMenuItemClickListener(new SearchDetailActionListener(this));
            // Three separate listener objects are made, but all hold this callback and so read the
            // same fragment list.
            SearchDetailFragment.setMusicAdapter(fragment, new MusicAdapter(SearchDetailFragment.getListmap(fragment)));
            SearchDetailFragment.getMusicAdapter(fragment).setOnItemClickListener(new SearchDetailActionListener(this));
            SearchDetailFragment.getMusicAdapter(fragment).setOnMoreClickListener(new SearchDetailActionListener(this));
            ((FragmentSearchDetailBinding) fragment.binding).rv.setAdapter(SearchDetailFragment.getMusicAdapter(fragment));
        } catch (JsonParseException | NullPointerException e) {
            // A parse failure or null value ends the update with only a printed trace, even though
            // the refresh indicator already reported success.
            e.printStackTrace();
        }
    }


    @Override
    public void onFailure(Exception e) {
        ((FragmentSearchDetailBinding) fragment.binding).srl.finishRefresh(false);
    }
}
