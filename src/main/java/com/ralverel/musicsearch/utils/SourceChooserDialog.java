/*
 * Turns a JSON response into a single-choice dialog of download sources. It digs two levels into
 * the parsed map. It then adds one label and one source key for each of four decoded markers found
 * in the title. A DownloadChoiceListener on the positive button receives these parallel lists,
 * both maps and the anchor view. Text is decoded at run time by the local decodeString.
 */
package com.ralverel.musicsearch.utils;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public final class SourceChooserDialog extends callback.ApiCallback {
    public final String title;
    public final Context context;
    public final View anchorView;


    public SourceChooserDialog(String title, FragmentActivity context, CoordinatorLayout anchorView) {
        this.title = title;
        this.context = context;
        this.anchorView = anchorView;
    }
    @Override
    public final void onSuccess(int code, Object result) {
        final String response = (String) result;
        final String searchKeyword = this.title;
        final Context mContext = this.context;
        final View anchorView = this.anchorView;
        com.bumptech.glide.CommonUtils.loadingDialog.dismiss();
        HashMap dataMap = null;
        HashMap jsonMap = null;
        try {
            // Each nested value is serialised again and parsed with MapTypeToken, so the cast to
            // HashMap holds. Left as parsed, Gson returns nested objects as LinkedTreeMap.
            jsonMap = (HashMap) new Gson().fromJson(response, (new MapTypeToken()).getType());
            // A missing key gives null, which round-trips through the JSON text "null" back to
            // null. The next get then throws NullPointerException, which is caught below.
            dataMap = (HashMap) new Gson().fromJson((new Gson()).toJson((Object)(jsonMap.get(decodeString("1d7e6e6e")))), (new MapTypeToken()).getType());
            jsonMap = (HashMap) new Gson().fromJson(new Gson().toJson(dataMap.get(decodeString("0a677a72757c7372"))), (new MapTypeToken()).getType());
            // labels and sourceKeys are filled in the same order, so index i of the dialog list
            // matches sourceKeys[i].
            final ArrayList labels = new ArrayList();
            final ArrayList<Object> sourceKeys = new ArrayList<>();
            // The four checks are independent, so zero to four sources can be listed. Their order
            // is fixed by the if-blocks below, not by where the markers appear in the title.
            boolean containsFirst = searchKeyword.contains(decodeString("4b797b7b67"));
            final boolean containsSecond = searchKeyword.contains(decodeString("4a7a7967"));
            final boolean containsThird = searchKeyword.contains(decodeString("4878716f"));

            final boolean containsFourth = searchKeyword.contains(decodeString("4d776f"));
            if (containsFirst) {
                // The label shows the part of the title between a decoded start marker and the
                // next delimiter, wrapped in a decoded prefix and suffix.
                labels.add(decodeString("9f0a4c3d1069c930717679f7284f") + com.bumptech.glide.CommonUtils.substringBetween(searchKeyword, decodeString("1b70667d686e6a2473797b7b6731726664776e3527717679342461686424"), decodeString("1b")) + decodeString("1bf6284e"));
                sourceKeys.add(decodeString("4b797b7b"));
            }

            if (containsSecond) {
                labels.add(decodeString("9125481b0d69d73b6638a7284f") + com.bumptech.glide.CommonUtils.substringBetween(searchKeyword, decodeString("1b70667d686e6a24727a796731726664776e352c6638642461686424"), decodeString("1b")) + decodeString("1bf6284e"));
                sourceKeys.add(decodeString("4a7a79207d6638"));
            }

            if (containsThird) {
                labels.add(decodeString("903948060d69d73b6638a7284f") + com.bumptech.glide.CommonUtils.substringBetween(searchKeyword, decodeString("1b70667d686e6a247078716f31726664776e352c6638642461686424"), decodeString("1b")) + decodeString("1bf6284e"));
                sourceKeys.add(decodeString("487871"));
            }

            if (containsFourth) {
                labels.add(decodeString("9f284f1d096bd33b222ef5284f") + com.bumptech.glide.CommonUtils.substringBetween(searchKeyword, decodeString("1b70667d686e6a2475776f31726664776e35207b79342461686424"), decodeString("1b")) + decodeString("1bf6284e"));
                sourceKeys.add(decodeString("4d77"));
            }

            // When no marker matched, the array is empty and the dialog still opens with no
            // choices.
            final String[] items = (String[]) labels.toArray(new String[0]);
            // Item 0 is preselected and the list has no listener, so the positive button's
            // listener must read the checked position itself. The negative button only closes the
            // dialog.
            final AlertDialog dialog = (new MaterialAlertDialogBuilder(mContext))
                    .setPositiveButton(decodeString("9d2748182e7b"), new DownloadChoiceListener(this, mContext, sourceKeys, jsonMap, dataMap, labels, anchorView))
                    .setNegativeButton(decodeString("9c11620b2b45"), null)
                    .setSingleChoiceItems(items, 0, null).create();
            dialog.setTitle(decodeString("900d572027673a1272141659"));
            dialog.show();
        } catch (JsonParseException | NullPointerException e) {
            // Parse failures and missing keys end here with a printed trace, and no dialog is
            // shown.
            e.printStackTrace();
        }
    }

    // Decodes a hex string whose bytes are XOR-chained with a fixed key.
    public static String decodeString(String input) {
        try {
            int i, len = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] bytes = new byte[len];
            for (i = 0; i < len; i++)
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[i * 2]) << 4 | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            // Same hex-to-bytes scheme as DownloadCallback, but the first byte uses 0x79 and the
            // chain uses 0x7b.
            bytes[0] = (byte) (bytes[0] ^ 0x79);

            for (i = 1; i < len; i++)
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ 0x7b);
            return new String(bytes, "UTF-8");
        } catch (Exception exception) {
            exception.printStackTrace();
            // Empty input fails at bytes[0] and returns "".
            return "";
        }
    }

    @Override
    public final void onFailure(Exception error) {
        // Closes the spinner without reporting the error.
        com.bumptech.glide.CommonUtils.loadingDialog.dismiss();
    }
}
