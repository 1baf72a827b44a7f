/*
 * Handles the reply to FirstActivity's configuration request. A body that decodes and parses as a
 * JSON map becomes FirstActivity.config, and then MainActivity is started. A parse failure and a
 * network failure are treated alike: each raises the activity's try count. The chooser then
 * reopens at the new index, or, once maxTries is reached, a browser view intent is started. Both
 * outcomes first dismiss the shared loading dialog that makeHttpRequest opened.
 */
package com.ralverel.musicsearch;

import android.content.Intent;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import callback.ApiCallback;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public final class RequestCallback extends ApiCallback {
  public final FirstActivity activity;

  public RequestCallback(FirstActivity activity) {
    this.activity = activity;
  }

  // decodes a two-chars-per-byte encoded string, then undoes a chained XOR
  public static String stringDecrypt(String data) {
    try {
      int length = data.length() / 2;
      char[] chars = data.toCharArray();
      byte[] bytes = new byte[length];
      for (int i = 0; i < length; i++) {
        // Two characters make one byte: the first one's position in the lookup string gives the
        // high four bits, and the second one's position gives the low four bits.
        int high = "".indexOf(chars[i * 2]) << 4;
        int low = "".indexOf(chars[i * 2 + 1]);
        bytes[i] = (byte) (high | low);
      }
      // Unlike the activity variants, the key here is fixed and not derived from a seed.
      byte key = 27;
      byte previous = (byte) (bytes[0] ^ 28);
      bytes[0] = previous;
      for (int i = 1; i < length; i++) {
        // For a second input byte b1 and a decoded first byte p, the result is b1 ^ p ^ 27, and it
        // becomes the new p for the next byte.
        byte mixed = (byte) (bytes[i] ^ previous);
        bytes[i] = (byte) (mixed ^ key);
        previous = (byte) (mixed ^ key);
      }
      return new String(bytes, "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  @Override
  public final void onSuccess(int responseCode, Object responseData) {
    String str = (String) responseData;
    FirstActivity firstActivity = activity;
    try {
      com.bumptech.glide.CommonUtils.loadingDialog.dismiss();
      // The trimmed body is decoded first, and Gson then parses the decoded text into a
      // string-keyed map.
      FirstActivity.config = (HashMap) new Gson()
              .fromJson(com.bumptech.glide.u62bu64au63au647_2.سيقﻉ(str.trim(), "", ""), new MapTypeToken().getType());
      // Startup ends here; FirstActivity itself is not finished.
      firstActivity.startActivity(new Intent(firstActivity.context, MainActivity.class));
    } catch (NumberFormatException | JsonParseException | NullPointerException | UnsupportedEncodingException e) {
      e.printStackTrace();
      com.bumptech.glide.CommonUtils.loadingDialog.dismiss();
      // With maxTries 6, a failure at tries 5 raises it to 6, which meets the limit and opens the
      // browser. At tries 2 it becomes 3, and the chooser opens with the fourth source checked.
      FirstActivity.setTries(firstActivity, FirstActivity.getTries(firstActivity) + 1);
      if (FirstActivity.getTries(firstActivity) >= FirstActivity.getMaxTries(firstActivity)) {
        try {
          Intent intent = new Intent();
          intent.setAction("android.intent.action.VIEW");
          intent.setData(Uri.parse(""));
          firstActivity.startActivity(intent);
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      } else {
        FirstActivity.showUrlChooser(firstActivity, FirstActivity.getTries(firstActivity));
      }
    }
  }

  @Override
  public final void onFailure(Exception exceptionInfo) {
    com.bumptech.glide.CommonUtils.loadingDialog.dismiss();
    FirstActivity firstActivity = activity;
    // Same counting as the parse-failure path in onSuccess, so network and parse failures use up
    // the same budget of tries.
    FirstActivity.setTries(firstActivity, FirstActivity.getTries(firstActivity) + 1);
    if (FirstActivity.getTries(firstActivity) >= FirstActivity.getMaxTries(firstActivity)) {
      try {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(""));
        firstActivity.startActivity(intent);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    } else {
      FirstActivity.showUrlChooser(firstActivity, FirstActivity.getTries(firstActivity));
    }
  }
}
