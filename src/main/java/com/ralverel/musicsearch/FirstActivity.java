/*
 * Starts the app by fetching a remote configuration, moving through a fixed list of sources when a
 * fetch fails. initActivity requests urls[tries]. RequestCallback either stores the parsed reply
 * in the static config and opens MainActivity, or it raises tries and calls showUrlChooser. The
 * chooser dialog that opens lets the user pick a source, exit, or open a browser. Once maxTries is
 * reached, the callback starts a browser intent instead. The static helpers give RequestCallback
 * and the listener classes access to private state and methods.
 */
package com.ralverel.musicsearch;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.BarParams;
import com.gyf.immersionbar.ImmersionBar;
import com.ralverel.musicsearch.base.BaseActivity;
import com.ralverel.musicsearch.databinding.ActivityFirstBinding;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import request.HttpRequest;
import com.google.android.material.color.DynamicColors;
import app.obtevel.ViewUtils;

public class FirstActivity extends BaseActivity<ActivityFirstBinding> {
    /**
     * Set by RequestCallback.onSuccess; because it is static, it stays set after this activity is
     * gone.
     */
    public static HashMap<String, Object> config = new HashMap<>();
    /**
     * Index of the source being tried; raised on each failure and reset to the user's pick in
     * handlePositiveClick.
     */
    private int tries = 0;
    /**
     * Must not exceed the length of urls or titles, since switchUrl copies this many entries from
     * both.
     */
    private int maxTries = 6;
    private String[] urls = {
        "",
        "",
        "",
        "",
        "",
        ""
    };
    private String[] titles = {
        "",
        "",
        "",
        "",
        "",
        ""
    };

    public static void onDialogShown(DialogInterface dialogInterface, AlertDialog dialog, FirstActivity activity, String[] urls1) {
        activity.bindButtons(dialog, urls1, dialogInterface);
    }

    public static void onConfirmClicked(FirstActivity activity, AlertDialog dialog, DialogInterface dialogInterface, String[] urls1, View view) {
        activity.handlePositiveClick(dialog, dialogInterface, urls1, view);
    }

    public static int getTries(FirstActivity activity) {
        return activity.tries;
    }

    public static int getMaxTries(FirstActivity activity) {
        return activity.maxTries;
    }

    public static void setTries(FirstActivity activity, int tries) {
        activity.tries = tries;
    }

    public static void onExitClicked(FirstActivity activity, View view) {
        activity.handleExitClick(view);
    }

    /**
     * The index is the row to preselect, and RequestCallback passes the already raised tries
     * value.
     */
    public static void showUrlChooser(FirstActivity activity, int index) {
        activity.switchUrl(index);
    }

    public static void openInBrowser(FirstActivity activity, View view) {
        activity.handleOpenInBrowser(view);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        DynamicColors.applyToActivityIfAvailable(this);
        // system bar styling; uiMode 33 is the normal UI type in night mode
        ImmersionBar immersionBar = ImmersionBar.with(this);
        BarParams barParams = immersionBar.getBarParams();
        barParams.statusBarColor = 0;
        barParams.fullScreen = true;
        barParams.fits = true;
        immersionBar.fitsSystemWindows(true); // fits on: the private fits type 0 becomes 4
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();
        // tries is still 0 here, so the first source is requested first.
        makeHttpRequest(urls[tries]);
    }

    public void makeHttpRequest(String apiUrl) {
        com.bumptech.glide.CommonUtils.showLoadingDialog(context);
        try {
            // The decoded text must have at least seven characters, because the last seven are cut
            // off before it is used as the request URL.
            String s = ViewUtils.decryptRc4Hex(apiUrl, "", "");
            String redirectUrl = s.substring(0, s.length() - 7);
            HttpRequest request = new HttpRequest();
            request.url = "" + redirectUrl;
            request.addHeader("User-Agent", WebSettings.getDefaultUserAgent(context));
            // The reply arrives asynchronously at RequestCallback, which either finishes startup
            // or continues the retry cycle.
            request.build().enqueue(new RequestCallback(this));
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            e.printStackTrace();
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(""));
                startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void handlePositiveClick(AlertDialog dialog, DialogInterface dialogInterface, String[] urls1, View view) {
        // Setting a click listener on the button replaces the dialog's own dismissal, so this
        // listener has to dismiss the dialog itself.
        dialog.dismiss();
        int checkedItemPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
        // -1 means no row is checked, so the dialog just closes with no request; otherwise the
        // pick becomes tries, and later failures count on from it.
        if (checkedItemPosition != -1) {
            tries = checkedItemPosition;
            makeHttpRequest(urls1[checkedItemPosition]);
        }
    }

    private void handleExitClick(View v) {
        // Closes this activity and every activity below it in the same task.
        finishAffinity();
    }

    private void handleOpenInBrowser(View v) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(""));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindButtons(AlertDialog dialog, String[] urls1, DialogInterface dialogInterface) {
        // getButton returns null until the dialog is shown, which is why this runs from the show
        // listener instead of at build time.
        Button confirmBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button exitBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        Button openBrowserBtn = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        confirmBtn.setOnClickListener(new ConfirmClickListener(dialogInterface, dialog, this, urls1));
        exitBtn.setOnClickListener(new ActivityClickListener(this, 0));
        openBrowserBtn.setOnClickListener(new ActivityClickListener(this, 1));
    }

    // decodes a two-chars-per-byte encoded string, then undoes a chained XOR
    public static String stringDecrypt(String data, int seed) {
        try {
            int length = data.length() / 2;
            char[] chars = data.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int high = "".indexOf(chars[i * 2]) << 4;
                int low = "".indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte) (high | low);
            }
            // With seed 36 the key is 36 ^ 68, that is 0x24 ^ 0x44 = 0x60 = 96; both the seed mix
            // and the first-byte constant differ from the DownloadActivity variant.
            byte key = (byte) (seed ^ 68);
            byte previous = (byte) (bytes[0] ^ 13);
            bytes[0] = previous;
            for (int i = 1; i < length; i++) {
                byte mixed = (byte) (bytes[i] ^ previous);
                bytes[i] = (byte) (mixed ^ key);
                previous = (byte) (mixed ^ key);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, because the try block returns on success.
        return "";
    }

    private void switchUrl(final int currentIndex) {
        // Copies the first maxTries entries; with maxTries 6 and six entries in each array, that
        // is all of them.
        String[] urlTitles = new String[maxTries];
        String[] urlOptions = new String[maxTries];
        for (int i = 0; i < maxTries; i++) {
            urlTitles[i] = titles[i];
            urlOptions[i] = urls[i];
        }
        // The dialog is not cancelable, so it closes only through one of its three buttons.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context)
                .setTitle("")
                .setCancelable(false)
                .setPositiveButton("", null)
                .setNegativeButton("", null)
                .setNeutralButton("", null)
                .setSingleChoiceItems(urlTitles, currentIndex, null);

        final AlertDialog dialog = builder.create();

        // Gives the show listener the dialog and options so the buttons can be bound once they
        // exist.
        dialog.setOnShowListener(new ButtonBindingShowListener(this, dialog, urlOptions, 0));

        dialog.show();
    }
}
