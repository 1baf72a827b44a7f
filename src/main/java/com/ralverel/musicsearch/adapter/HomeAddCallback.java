/*
 * Handles the API reply to an add request made from an edit dialog. On success it parses the JSON
 * reply and builds a three-entry map from the reply's nested object and the dialog's typed text.
 * It inserts that map into the home list and the star adapter, saves the whole list as JSON in
 * shared preferences, and shows a toast. Parse or lookup failures show the same toast text as a
 * failed request.
 */
package com.ralverel.musicsearch.adapter;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.ralverel.musicsearch.databinding.DialogEditBinding;

import java.util.HashMap;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import callback.ApiCallback;

public final class HomeAddCallback extends ApiCallback {
    public final HomeAdapter adapter;
    public final DialogEditBinding binding;

    public HomeAddCallback(HomeAdapter adapter, DialogEditBinding binding) {
        this.adapter = adapter;
        this.binding = binding;
    }

    /**
     * Reads a lowercase hex string two characters per byte, ignoring an odd trailing character. It
     * XORs the first byte with one constant, and each later byte with a second constant and the
     * already restored previous byte. It then decodes the bytes as UTF-8 and returns an empty
     * string on any exception.
     */
    public static String decode(String c) {
        try {
            int k = c.length() / 2;
            char[] v = c.toCharArray();
            byte[] w = new byte[k];
            for (int i = 0; i < k; i++) {
                int j = i * 2;
                w[i] = (byte) (("0123456789abcdef".indexOf(v[j]) << 4) | "0123456789abcdef".indexOf(v[j + 1]));
            }
            byte z = (byte) 0x11;
            w[0] = (byte) (0x41 ^ w[0]);
            for (int i = 1; i < k; i++) {
                w[i] = (byte) (z ^ w[i] ^ w[i - 1]);
            }
            return new String(w, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onSuccess(int code, Object result) {
        try {
            HashMap response = (HashMap) (new Gson()).fromJson((String) result, (new MapTypeToken()).getType());
            // The nested value is turned back into JSON and parsed again, so it arrives as a
            // HashMap through the same MapTypeToken type as the outer reply.
            HashMap data = (HashMap) (new Gson()).fromJson((new Gson()).toJson(response.get(decode("320e222a140404"))), (new MapTypeToken()).getType());
            HashMap<String, Object> item = new HashMap<>();
            // Both values read from the reply go through String.valueOf, so a missing key is
            // stored as the text "null" rather than failing.
            item.put(decode("2f1e1d19"), String.valueOf(data.get(decode("350c0c0918"))));
            item.put(decode("281c"), String.valueOf(this.binding.textInputEditText.getText()));
            item.put(decode("28151d1713"), String.valueOf(data.get(decode("231a1f293e081b"))));
            // The entry goes in at index 0 of the backing list, so it sits ahead of the older
            // entries when the list is saved below.
            HomeAdapter.getList(this.adapter).add(0, item);
            HomeAdapter.getStarPlayListAdapter(this.adapter).addData(item);
            SharedPreferences.Editor editor = this.adapter.context.getSharedPreferences(decode("221d10191e1f"), 0).edit();
            // The whole list is written under one key, replacing the earlier stored value, and
            // apply writes it asynchronously.
            editor.putString(decode("221d1211181706"), (new Gson()).toJson(HomeAdapter.getList(this.adapter)));
            editor.apply();
            Toast.makeText(this.adapter.context, decode("a7401d4f7e3b577f09647e04"), Toast.LENGTH_SHORT).show();
        } catch (JsonParseException | NumberFormatException | NullPointerException e) {
            e.printStackTrace();
            Toast.makeText(this.adapter.context, decode("a7401d4f7e3b545004484d00"), 0).show();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        Toast.makeText(this.adapter.context, decode("a7401d4f7e3b545004484d00"), 0).show();
    }
}
