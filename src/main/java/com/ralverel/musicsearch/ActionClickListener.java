/*
 * Click listener whose behaviour is fixed by type at construction: 0 runs back navigation on a
 * DownloadActivity, 1 passes an AlertDialog and the clicked view to MainActivity, and any other
 * value expands the bottom sheet of a PlayerCallback's activity. The target must match its type,
 * or the click throws ClassCastException.
 */
package com.ralverel.musicsearch;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public ActionClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                ((DownloadActivity) target).onBackPressed(); // DownloadActivity.handleBackClick (private)
                break;
            case 1:
                MainActivity.dismissDialogOnClick((AlertDialog) target, v);
                break;
            default:
                MainActivity.getBottomSheetBehavior(((PlayerCallback) target).activity).setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
        }
    }
}
