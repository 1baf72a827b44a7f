/*
 * Handles back presses for MainActivity. If the main bottom sheet is expanded, it collapses it;
 * otherwise, if the lrc sheet is expanded, it collapses that one. Only when neither sheet is
 * expanded does it start an activity, using an intent whose action and category strings are
 * decoded at run time.
 */
package com.ralverel.musicsearch;

import android.content.Intent;

import androidx.activity.OnBackPressedCallback;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BackPressedCallback extends OnBackPressedCallback {
    public final MainActivity activity;

    public BackPressedCallback(MainActivity activity) {
        // Passing false registers the callback disabled, so it receives no back presses until
        // setEnabled(true) is called.
        super(false);
        this.activity = activity;
    }
    // 解码十六进制编码的字符串
    public static String decryptString(String string) {
        // Each pair of lowercase hex digits becomes one byte, and any odd trailing digit is
        // dropped by the integer division. Any exception, including one from a null argument, is
        // printed and turns into an empty result.
        try {
            int len = string.length()/2;
            final char[] sBytes=string.toCharArray();
            final byte[] kBytes=new byte[len];
            for (int i = 0; i < len; i++)
                kBytes[i] = (byte) ("0123456789abcdef".indexOf(sBytes[i*2]) << 4 | "0123456789abcdef".indexOf(sBytes[i*2+1]));
            // Byte 0 is XORed with 0x42, so "4a" gives 0x4a ^ 0x42 = 0x08. Each later byte is
            // XORed with its predecessor ^ 81, and kBytes[i - 1] has already been decoded at that
            // point.
            for (int i = 0; i < len; i++)
                kBytes[i] ^= i == 0 ? 0x42 : kBytes[i - 1] ^ 81;
            return new String(kBytes, "UTF-8");
        } catch (Exception ignored) { ignored.printStackTrace();return ""; }
    }

    @Override
    public final void handleOnBackPressed() {
        if (MainActivity.getBottomSheetBehavior(activity).getState() == BottomSheetBehavior.STATE_EXPANDED) {
            MainActivity.getBottomSheetBehavior(activity).setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (MainActivity.getLrcSheetBehavior(activity).getState() == BottomSheetBehavior.STATE_EXPANDED) {
            MainActivity.getLrcSheetBehavior(activity).setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            Intent HomeIntent = new Intent(decryptString("235e5b474c575c1b16564b405a4b0b1e53464c575011325d5956"));
            // FLAG_ACTIVITY_CLEAR_TOP is set before the category is added and before startActivity
            // is called on the activity.
            HomeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            HomeIntent.addCategory(decryptString("235e5b474c575c1b16564b405a4b0b1c53444053594c5a0637565359"));
            activity.startActivity(HomeIntent);
        }
    }
}
