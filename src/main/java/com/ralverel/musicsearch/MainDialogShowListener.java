/*
 * Runs when a MainActivity AlertDialog is shown and picks one of two MainActivity callbacks by its
 * stored index. Each callback gets the activity, the dialog and the DialogInterface supplied by
 * onShow.
 */
package com.ralverel.musicsearch;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

// 对话框显示监听器
public final class MainDialogShowListener implements DialogInterface.OnShowListener {
    public final int index;
    public final AlertDialog dialog;
    public final MainActivity activity;
    public MainDialogShowListener(MainActivity activity,AlertDialog dialog,int index) {
        this.index = index;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Only index 0 reaches onDialogShowStart; every other value goes to onDialogShowEnd.
        switch (index) {
            case 0:
                MainActivity.onDialogShowStart(activity,dialog,dialogInterface);
                break;
            default:
                MainActivity.onDialogShowEnd(activity,dialog,dialogInterface);
                break;
        }
    }
}
