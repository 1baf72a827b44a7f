/*
 * Loads one playlist page into its list. On success it ends the pull-to-refresh, pulls a nested
 * list out of the JSON and stores it on the fragment. It then shows that list through a new
 * PlayListAdapter with a click handler. On failure it only ends the refresh as failed.
 */
package com.ralverel.musicsearch.fragment;

import androidx.constraintlayout.core.state.SeekLabelAndPlaylistClick;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralverel.musicsearch.adapter.PlayListAdapter;
import com.ralverel.musicsearch.base.BaseAdapter;
import com.ralverel.musicsearch.databinding.FragmentPlaylistBinding;

import java.util.ArrayList;
import java.util.HashMap;

public final class PlayListCallback extends callback.ApiCallback {

   public final PlayListFragment fragment;
   public final FragmentPlaylistBinding binding;

   public PlayListCallback(PlayListFragment fragment, FragmentPlaylistBinding binding) {
      this.fragment = fragment;
      this.binding = binding;

   }

   @Override
   public final void onFailure(Exception e) {
      binding.srl.finishRefresh(false);
   }

   @Override
   public final void onSuccess(int code, Object body) {
      String str = (String) body;
      // The refresh ends as successful before parsing, so the indicator stops even if the JSON
      // below is malformed and the parse throws.
      binding.srl.finishRefresh(true);
      HashMap<String, Object> responseMap = new Gson().fromJson(str, new TypeToken<HashMap<String, Object>>(){}.getType());
      // The same decoded key is read at two levels: the response holds a map under it, and that
      // map holds the list.
      HashMap<String, Object> resultMap = new Gson().fromJson(new Gson().toJson(responseMap.get(decodeHexString("01475757"))), new TypeToken<HashMap<String, Object>>(){}.getType());
      PlayListFragment.setListmap(fragment, new Gson().fromJson(new Gson().toJson(resultMap.get(decodeHexString("01475757"))), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType()));
      TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
      // The adapter is built from the list read back from the fragment right after it was stored.
      BaseAdapter<HashMap<String, Object>> adapter = new PlayListAdapter(PlayListFragment.getListmap(fragment));
      adapter.setOnItemClickListener(new SeekLabelAndPlaylistClick(20));
      binding.rv.setAdapter(adapter);
   }

   // Decodes a hex string whose bytes are XOR-chained with a fixed key.
   public static String decodeHexString(String hexString) {
      try {
         byte[] bytes = new byte[hexString.length() / 2];
         char[] chars = hexString.toCharArray();
         for (int i = 0; i < bytes.length; i++) {
            // Digits must be lowercase hex: for 'a','b' this gives 10<<4|11 = 171, which is stored
            // as byte -85.
            bytes[i] = (byte) (("0123456789abcdef".indexOf(chars[i * 2]) << 4) | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
         }
         byte key = 101;
         bytes[0] ^= key;
         for (int i = 1; i < bytes.length; i++) {
            bytes[i] ^= bytes[i - 1];
            bytes[i] ^= 66;
         }
         return new String(bytes, "UTF-8");
      } catch (Exception e) {
         e.printStackTrace();
      }
      return "";
   }
}
