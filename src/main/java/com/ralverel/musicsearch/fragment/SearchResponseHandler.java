/*
 * Handles two home screen requests, chosen by type. Type 0 reads a nested item list from JSON and
 * shows it in a three-column grid with an empty header slot at the top. Any other type splits the
 * body on a one-character separator and adds one chip per piece to the hot search group. What data
 * must hold depends on type: a HomeResultCallback for 0 and a FragmentHomeBinding otherwise.
 */
package com.ralverel.musicsearch.fragment;

import android.app.Activity;

import androidx.constraintlayout.core.state.SeekLabelAndPlaylistClick;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.chip.Chip;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralverel.musicsearch.MultiClickListener;
import com.ralverel.musicsearch.adapter.HomeAdapter;
import com.ralverel.musicsearch.base.BaseAdapter;
import com.ralverel.musicsearch.databinding.FragmentHomeBinding;
import com.yysp.yysp.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.JsonSyntaxException;

public final class SearchResponseHandler extends callback.ApiCallback {
   /**
    * This value selects the branch in onSuccess, handleResponse and onFailure.
    */
   public final int type;
   public final HomeFragment fragment;

   /**
    * Its expected class depends on type, and a mismatch fails with ClassCastException.
    */
   public final Object data;

   @Override
   public final void onSuccess(int code, Object body) {
      // Both cases make the same call, because the split by type happens inside handleResponse.
      switch (type){
         case 0:{
            handleResponse((String) body);
            break;
         }
         default:{
            handleResponse((String) body);
            break;
         }
      }
   }

   public final void handleResponse(String json) {
      switch (type){
         case 0:{
            HashMap<String, Object> responseMap = new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>(){}.getType());
            // The same decoded key is read twice: first a map under it in the response, then the
            // list under it in that map.
            HashMap<String, Object> resultMap = new Gson().fromJson(new Gson().toJson(responseMap.get(decodeListKey())), new TypeToken<HashMap<String, Object>>(){}.getType());
            ArrayList<HashMap<String, Object>> list = new Gson().fromJson(new Gson().toJson(resultMap.get(decodeListKey())), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
            HomeResultCallback callback = (HomeResultCallback) data;
            FragmentHomeBinding binding = callback.binding;
            TransitionManager.beginDelayedTransition(binding.newRv, new AutoTransition());
            // The first slot is left empty for the header item.
            list.add(0, null);
            BaseAdapter<HashMap<String, Object>> adapter = new HomeAdapter(list);
            adapter.setOnItemClickListener(new SeekLabelAndPlaylistClick(19));
            // The grid has three columns, and HeaderSpanSizeLookup decides how many of them each
            // position spans, including the null header at 0.
            GridLayoutManager manager = new GridLayoutManager(callback.fragment.requireContext(), 3);
            manager.setSpanSizeLookup(new HeaderSpanSizeLookup());
            manager.getSpanSizeLookup().setSpanIndexCacheEnabled(true);
            binding.newRv.setLayoutManager(manager);
            binding.newRv.setAdapter(adapter);
            break;
         }
         default:{
            try {
               // String.split treats the decoded separator as a regular expression. Consecutive
               // separators give empty chips, and trailing empty pieces are dropped.
               String[] stringArray = json.split(decodeSeparator());
               for (String s : stringArray) {
                  // The fragment's context must be an Activity for this cast. The chip is inflated
                  // against the group but not attached, so addView below adds it exactly once.
                  Chip chip = (Chip) ((Activity)fragment.requireContext()).getLayoutInflater().inflate(R.layout.item_chip, ((FragmentHomeBinding)data).hotSearchGroup, false);
                  chip.setText(s);
                  FragmentHomeBinding binding = (FragmentHomeBinding) data;
                  chip.setOnClickListener(new MultiClickListener(this, chip, binding, 2));
                  ((FragmentHomeBinding)data).hotSearchGroup.addView(chip);
               }
            } catch (JsonSyntaxException | NullPointerException e) {
               e.printStackTrace();
            }
            break;
         }
      }
   }

   @Override
   public final void onFailure(Exception e) {
      // Type 0 requires data to be a PageLoadMarker, while type 1 and other types do nothing.
      switch (type){
         case 0:{
            PageLoadMarker marker = (PageLoadMarker) data;
            String s = e.getMessage();
            marker.getClass();
            break;
         }
         case 1:{
            break;
         }
      }
   }

   // Decodes a hex string whose bytes are XOR-chained with a fixed key.
   public static String decodeListKey() {
      // The input is fixed here, so unlike the other decoders this one never sees empty input, and
      // only the string construction is guarded.
      String encryptedHex = "2c3e2e2e";
      byte key = 72;
      byte[] bytes = new byte[encryptedHex.length() / 2];
      char[] chars = encryptedHex.toCharArray();
      for (int i = 0; i < bytes.length; i++) {
         bytes[i] = (byte) (("0123456789abcdef".indexOf(chars[i * 2]) << 4) | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
      }
      bytes[0] ^= key;
      for (int i = 1; i < bytes.length; i++) {
         bytes[i] ^= bytes[i - 1];
         // Each byte is XORed with the already decoded byte before it, then with 59.
         bytes[i] ^= 59;
      }
      try {
         return new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
      }
      return "";
   }

   // Decodes a single hex byte XORed with a fixed key.
   public static String decodeSeparator() {
      String encryptedHex = "39";
      byte key = 51;
      // Two hex digits give one byte, so there is no chaining loop and the single byte is only
      // XORed with the key.
      byte[] bytes = new byte[encryptedHex.length() / 2];
      char[] chars = encryptedHex.toCharArray();
      for (int i = 0; i < bytes.length; i++) {
         bytes[i] = (byte) (("0123456789abcdef".indexOf(chars[i * 2]) << 4) | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
      }
      bytes[0] ^= key;
      try {
         return new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
      }
      return "";
   }

   /**
    * Callers must pair type with a matching data object, as described for the data field.
    */
   public SearchResponseHandler(HomeFragment fragment, Object data, int type) {
      this.type = type;
      this.fragment = fragment;
      this.data = data;

   }
}
