/*
 * Handles the result of a load-more request for SearchDetailFragment. On success it parses the
 * JSON reply and pulls out one array under a decoded key. It appends that array's rows to the
 * fragment's shared list, then tells the RecyclerView adapter about only the new range. The
 * load-more indicator is closed with success before parsing starts, or with failure in onFailure,
 * so it stops either way.
 */
package com.ralverel.musicsearch.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.ralverel.musicsearch.databinding.FragmentSearchDetailBinding;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import callback.ApiCallback;
import com.google.gson.JsonParseException;
import com.google.gson.Gson;

public final class PayloadFactory extends ApiCallback {
    public final SearchDetailFragment fragment;

    public PayloadFactory(SearchDetailFragment fragment) {
        this.fragment = fragment;
    }

    // Decodes a hex string whose bytes are XOR-chained with the previous decoded byte
    public static String decodeString() {
        // Each pair of hex digits becomes one byte: the high digit is shifted left four bits and
        // the low digit is OR-ed in. The first byte is then XOR-ed with a fixed mask, and each
        // later byte with the previous output byte and the key character. Any exception prints its
        // stack trace and yields an empty string.
        try {
            String hex = "713b29273d223f";
            int length = hex.length() / 2;
            char[] hexChars = hex.toCharArray();
            byte[] data = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                int high = "0123456789abcdef".indexOf(hexChars[pos]) << 4;
                data[i] = (byte) ("0123456789abcdef".indexOf(hexChars[pos + 1]) | high);
            }
            byte key = '8';
            byte prev = (byte) (data[0] ^ 0x10);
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

    @Override
    public void onSuccess(int code, Object object) {
        String json = (String) object;
        ((FragmentSearchDetailBinding) fragment.binding).srl.finishLoadMore(true);
        HashMap<String, Object> map;
        try {
            // The reply is read into a generic map first. The array value is then written back to
            // JSON and re-read with the list type token, so its rows come out as HashMaps.
            Type type = new MapTypeToken().getType();
            map = new Gson().fromJson(json, type);
            type = new MapListTypeToken().getType();
            ArrayList<HashMap<String, Object>> list = new Gson().fromJson(new Gson().toJson(map.get(decodeString())), type);
            TransitionManager.beginDelayedTransition(((FragmentSearchDetailBinding) fragment.binding).rv, new AutoTransition());
            // Rows are appended, not replaced, so earlier pages stay. The inserted range starts at
            // the old size: 20 rows plus 10 new gives a size of 30 and notifies positions 20 to
            // 29.
            SearchDetailFragment.getListmap(fragment).addAll(list);
            Objects.requireNonNull(((FragmentSearchDetailBinding) fragment.binding).rv.getAdapter()).notifyItemRangeInserted(SearchDetailFragment.getListmap(fragment).size() - list.size(), list.size());
        } catch (JsonParseException | NullPointerException e) {
            // A parse error or missing key ends up here. A null list makes addAll throw before
            // anything is added, so the shared list stays as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Exception e) {
        ((FragmentSearchDetailBinding) fragment.binding).srl.finishLoadMore(false);

    }
}
