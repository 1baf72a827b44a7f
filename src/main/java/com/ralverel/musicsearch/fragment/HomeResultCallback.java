/*
 * Holds the home fragment and its view binding for SearchResponseHandler, which reads both when it
 * fills the home list. It also carries a hex decoding helper.
 */
package com.ralverel.musicsearch.fragment;

import com.ralverel.musicsearch.databinding.FragmentHomeBinding;

public final class HomeResultCallback implements PageLoadMarker{
   public final HomeFragment fragment;
   public final FragmentHomeBinding binding;
   // Decodes a hex string whose bytes are XOR-chained with a fixed key.
   public static String decodeHexString(String hexString) {
      try {
         // Two hex digits make one byte, so an empty input makes the write to bytes[0] below
         // throw, and the method then returns an empty string.
         byte[] bytes = new byte[hexString.length() / 2];
         char[] chars = hexString.toCharArray();
         for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (("0123456789abcdef".indexOf(chars[i * 2]) << 4) | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
         }
         byte key = 97;
         bytes[0] ^= key;
         for (int i = 1; i < bytes.length; i++) {
            bytes[i] ^= bytes[i - 1];
            bytes[i] ^= 81;
         }
         return new String(bytes, "UTF-8");
      } catch (Exception e) {
         e.printStackTrace();
      }
      return "";
   }

   public HomeResultCallback(HomeFragment fragment,FragmentHomeBinding binding) {
      this.fragment = fragment;
      this.binding = binding;
   }
}
