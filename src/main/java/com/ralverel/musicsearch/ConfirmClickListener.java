/*
 * Click listener that captures a FirstActivity, an AlertDialog, its DialogInterface and an item
 * array at construction. On each click it hands all of them, plus the clicked view, to
 * FirstActivity.onConfirmClicked.
 */
package com.ralverel.musicsearch;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class ConfirmClickListener implements View.OnClickListener {

    public final FirstActivity activity;
    public final AlertDialog dialog;
    public final DialogInterface dialogInterface;
    public final String[] items;

    /**
     * The references are stored as given and are never checked or replaced.
     */
    public ConfirmClickListener(DialogInterface dialogInterface, AlertDialog dialog,FirstActivity activity, String[] items) {
        this.activity = activity;
        this.dialog = dialog;
        this.dialogInterface = dialogInterface;
        this.items = items;
    }

    @Override
    public final void onClick(View view) {
        FirstActivity.onConfirmClicked(activity, dialog, dialogInterface, items, view);
    }
}
