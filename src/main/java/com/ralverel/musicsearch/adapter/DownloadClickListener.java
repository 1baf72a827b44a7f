/*
 * Sends a click inside a download dialog to one of two DownAdapter deletion routines, passing
 * along the dialog and the Aria download entity captured at construction.
 */
package com.ralverel.musicsearch.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.common.AbsEntity;

public final class DownloadClickListener implements View.OnClickListener {
    public final int type;
    public final DownAdapter adapter;
    public final AlertDialog dialog;
    public final AbsEntity entity;

    public DownloadClickListener(DownAdapter adapter, AlertDialog dialog, AbsEntity entity, int type) {
        this.type = type;
        this.adapter = adapter;
        this.dialog = dialog;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        // Only type 0 takes the keep-file path; every other value, not just 1, deletes the
        // downloaded file as well.
        switch (type) {
            case 0:
                DownAdapter.callDeleteKeepFile(adapter, dialog, entity, v);
                break;
            default:
                DownAdapter.callDeleteWithFile(adapter, dialog, entity, v);
        }
    }
}
