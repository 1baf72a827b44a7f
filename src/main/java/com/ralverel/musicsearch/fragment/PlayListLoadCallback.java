/*
 * Appends one page of playlists to PlayListFragment after a load-more request. The reply is parsed
 * to a map, then a nested map and then a list are read, using the same decoded key at both levels.
 * The page is stored via setListmap1 before being added to the fragment's main list. The binding
 * is kept in its own field rather than read from the fragment, and failure only closes the
 * load-more indicator with a false result.
 */
package com.ralverel.musicsearch.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.ralverel.musicsearch.databinding.FragmentPlaylistBinding;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Objects;

import callback.ApiCallback;
import com.google.gson.Gson;

public final class PlayListLoadCallback extends ApiCallback {
    public final PlayListFragment fragment;
    public final FragmentPlaylistBinding binding;


    public PlayListLoadCallback(PlayListFragment fragment, FragmentPlaylistBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    // Decodes a hex string whose bytes are XOR-chained with the previous decoded byte
    public static String decodeString() {
        try {
            String hex = "7f7f6f6f";
            int length = hex.length() / 2;
            char[] hexChars = hex.toCharArray();
            byte[] data = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                int high = "0123456789abcdef".indexOf(hexChars[pos]) << 4;
                data[i] = (byte) ("0123456789abcdef".indexOf(hexChars[pos + 1]) | high);
            }
            byte key = 'z';
            byte prev = (byte) (data[0] ^ 0x1b);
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
     * No exception is caught here, so malformed JSON or a missing key propagates out of onSuccess
     * after the load-more indicator has already been finished.
     */
    @Override
    public void onSuccess(int code, Object object) {
        String json = (String) object;
        binding.srl.finishLoadMore(true);
        Type type = new MapTypeToken().getType();
        HashMap<String, Object> map = new Gson().fromJson(json, type);
        type = new MapTypeToken().getType();
        HashMap<String, Object> map1 = new Gson().fromJson(new Gson().toJson(map.get(decodeString())), type);
        type = new MapListTypeToken().getType();
        PlayListFragment.setListmap1(fragment, new Gson().fromJson(new Gson().toJson(map1.get(decodeString())), type));
        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
        PlayListFragment.getListmap(fragment).addAll(PlayListFragment.getListmap1(fragment));
        // The view cache is sized to the whole list, so every loaded row stays cached instead of
        // being rebound; the cache grows with each page.
        binding.rv.setItemViewCacheSize(PlayListFragment.getListmap(fragment).size());
        // The inserted range starts at the total minus the page size: 40 rows after adding a
        // 20-row page notifies 20 items from position 20.
        Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(PlayListFragment.getListmap(fragment).size() - PlayListFragment.getListmap1(fragment).size(), PlayListFragment.getListmap1(fragment).size());
    }

    @Override
    public void onFailure(Exception e) {
        binding.srl.finishLoadMore(false);

    }
}
