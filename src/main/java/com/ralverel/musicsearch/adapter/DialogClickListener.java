/*
 * Routes a dialog button click to one of two HomeAdapter handlers based on the stored index. Index
 * 0 goes to the remove handler and any other value goes to the add handler, and each handler
 * receives the dialog and the clicked view.
 */
package com.ralverel.musicsearch.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogClickListener implements View.OnClickListener {
    public final int index;
    public final AlertDialog dialog;

    public DialogClickListener(AlertDialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                HomeAdapter.dismissRemoveDialog(dialog, view);
                return;
            default:
                HomeAdapter.dismissAddDialog(dialog, view);
                return;
        }
    }
}
