/*
 * Builds the playlist category tabs from a JSON response. It reads a list from the response, takes
 * that list's second entry and that entry's own nested list, and makes one PlayListFragment per
 * nested entry. Fragments and tab titles go into the owning fragment's two lists. Those lists then
 * feed a ViewPager2 adapter that is linked to the tab bar.
 */
package com.ralverel.musicsearch.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralverel.musicsearch.adapter.ViewPager2Adapter;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.JsonSyntaxException;

public final class PlayListAllCallback extends callback.ApiCallback {

   public final PlayListAllFragment fragment;

   public PlayListAllCallback(PlayListAllFragment fragment) {
      this.fragment = fragment;

   }

   @Override
   public final void onFailure(Exception e) {

   }

   @Override
   public final void onSuccess(int code, Object body) {
      String str = (String) body;
      try {
         HashMap<String, Object> responseMap = new Gson().fromJson(str, new TypeToken<HashMap<String, Object>>(){}.getType());
         // The untyped value is written back to JSON and parsed again so that it becomes a typed
         // list of maps.
         ArrayList<HashMap<String, Object>> resultList = new Gson().fromJson(new Gson().toJson(responseMap.get(decodeHexString("3a253535"))), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
         // Index 1 means the outer list needs at least two entries, and the same decoded key is
         // read at both levels.
         ArrayList<HashMap<String, Object>> listst = new Gson().fromJson(new Gson().toJson(resultList.get(1).get(decodeHexString("3a253535"))), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
         for (int i = 0; i < listst.size(); i++) {
            Bundle bundle = new Bundle();
            // Gson reads untyped JSON numbers as Double, so a numeric 12 is stored as the string
            // 12.0, and a missing value becomes the text null.
            bundle.putString(decodeHexString("372d"), String.valueOf((listst.get(i).get(decodeHexString("372d")))));
            Fragment fragment_ = new PlayListFragment();
            fragment_.setArguments(bundle);
            // Fragment and title are appended together, so position i in both lists stays paired
            // for the tab labels.
            PlayListAllFragment.getFragments(fragment).add(fragment_);
            PlayListAllFragment.getStrings(fragment).add(String.valueOf((listst.get(i).get(decodeHexString("302f2c28")))));
         }

         ViewPager2Adapter adapter = new ViewPager2Adapter(fragment.requireActivity(), PlayListAllFragment.getFragments(fragment));
         fragment.binding.viewPager.setOffscreenPageLimit(3);
         fragment.binding.viewPager.setAdapter(adapter);
         // With state saving off, the pager does not save or restore its page state with the view
         // hierarchy.
         fragment.binding.viewPager.setSaveEnabled(false);
         new com.google.android.material.tabs.TabLayoutMediator(fragment.binding.tab, fragment.binding.viewPager, new androidx.constraintlayout.core.state.PlaylistListeners(11, this)).attach();
      } catch (JsonSyntaxException | NullPointerException e) {
         e.printStackTrace();
      }
   }

   // Decodes a hex string whose bytes are XOR-chained with a fixed key.
   public static String decodeHexString(String hexString) {
      try {
         byte[] bytes = new byte[hexString.length() / 2];
         char[] chars = hexString.toCharArray();
         for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (("0123456789abcdef".indexOf(chars[i * 2]) << 4) | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
         }
         // Each class uses its own key and chain constant, so a string made for one decoder cannot
         // be read with another.
         byte key = 94;
         bytes[0] ^= key;
         for (int i = 1; i < bytes.length; i++) {
            bytes[i] ^= bytes[i - 1];
            bytes[i] ^= 32;
         }
         return new String(bytes, "UTF-8");
      } catch (Exception e) {
         e.printStackTrace();
      }
      return "";
   }
}
