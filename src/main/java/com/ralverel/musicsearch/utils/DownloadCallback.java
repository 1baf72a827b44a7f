/*
 * Handles the reply to a download-link request. The loading dialog is dismissed first. The URL is
 * then cut out of the response text, and an Aria download task is queued with a path built from
 * fileInfo and the chosen urlList entry. A Snackbar is then shown on anchorView with an action
 * button. Text is decoded at run time by the local decodeString.
 */
package com.ralverel.musicsearch.utils;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import com.arialyy.aria.core.Aria;
import com.yysp.yysp.R;

import java.util.ArrayList;
import java.util.HashMap;

import callback.ApiCallback;

import com.google.android.material.snackbar.Snackbar;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public final class DownloadCallback extends ApiCallback {
    public final Context context;
    public final HashMap extendFields;
    public final HashMap fileInfo;
    public final ArrayList urlList;
    public final int index;
    public final View anchorView;

    public DownloadCallback(Context context, HashMap extendFields, HashMap fileInfo, ArrayList urlList, int index, View anchorView) {
        this.context = context;
        this.extendFields = extendFields;
        this.fileInfo = fileInfo;
        this.urlList = urlList;
        this.index = index;
        this.anchorView = anchorView;
    }

    @Override
    public final void onSuccess(int code, Object result) {
        // The cast runs before the try, so a non-String result throws ClassCastException, which is
        // not caught here.
        final String str = (String) result;
        // This runs before the try, so the spinner closes even when building the task fails.
        com.bumptech.glide.CommonUtils.loadingDialog.dismiss();
        try {
            Snackbar snackbar;
            // The download URL is the text between two decoded markers. The path is the external
            // storage root, then the app name, then two fileInfo values with one character
            // replaced, then a slice of urlList[index]. A missing fileInfo key becomes the text
            // "null" through String.valueOf.
            Aria.download(context)
                    .load(com.bumptech.glide.CommonUtils.substringBetween(str, decodeString("40051c53"), decodeString("3f")))
                    .ignoreCheckPermissions()
                    .ignoreFilePathOccupy()
                    .setExtendField(new Gson().toJson(extendFields))
                    .setFilePath(Environment.getExternalStorageDirectory().getAbsolutePath() + decodeString("1a") + context.getString(R.string.app_name) + decodeString("1ac4742e584931bc") + String.valueOf(fileInfo.get(decodeString("461e030b2b2d0e0a"))).replace(decodeString("0f"), decodeString("da5125")) + decodeString("18") + String.valueOf(fileInfo.get(decodeString("5411041f1805"))).replace(decodeString("0f"), decodeString("da5125")) + decodeString("1b") + com.bumptech.glide.CommonUtils.substringBetween((String) urlList.get(index), decodeString("18"), decodeString("da5136"))).create();
            (snackbar = Snackbar.make(anchorView, decodeString("d0500756530e5c6d28476f3a565e316157025a6f1d7d4b0b"), Snackbar.LENGTH_LONG))
                .setAction(decodeString("d06e066a593c"), new androidx.navigation.FavouriteAddOrDownloadsClick(8, context));
            (snackbar).show();
        } catch (JsonParseException | NullPointerException e) {
            // Only JSON and null-pointer failures are caught and printed. When they occur, no
            // Snackbar appears.
            e.printStackTrace();
        }
    }

    // Decodes a hex string whose bytes are XOR-chained with a fixed key.
    public static String decodeString(String input) {
        try {
            // Two hex digits make one byte, so an odd-length input drops its last character.
            int i, len = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] bytes = new byte[len];
            for (i = 0; i < len; i++)
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[i * 2]) << 4 | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            bytes[0] = (byte) (bytes[0] ^ 0x35);

            // Each byte is XORed with the byte before it (already decoded) and 2. A change in one
            // byte therefore alters every byte after it.
            for (i = 1; i < len; i++)
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ 2);
            return new String(bytes, "UTF-8");
        } catch (Exception exception) {
            exception.printStackTrace();
            // Empty input fails at bytes[0] with an index exception and ends up here, returning
            // "".
            return "";
        }
    }

    @Override
    public final void onFailure(Exception entityInstance) {
        // Closes the spinner only. The error itself is neither shown nor logged.
        com.bumptech.glide.CommonUtils.loadingDialog.dismiss();
    }
}
