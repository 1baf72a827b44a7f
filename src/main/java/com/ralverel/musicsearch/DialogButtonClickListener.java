/*
 * Routes a button click in one of MainActivity's AlertDialogs to a static MainActivity handler.
 * The handler is chosen by a fixed index and gets the activity, the dialog and the clicked view.
 */
package com.ralverel.musicsearch;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

// 按钮点击处理器
public final class DialogButtonClickListener implements View.OnClickListener {
    public final int index;
    public final AlertDialog dialog;
    public final MainActivity activity;

    public DialogButtonClickListener(MainActivity activity, AlertDialog dialog, int index) {
        this.index = index;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // 0 cancels, 1 confirms and 2 deletes. Any other index, for example 3 or -1, is handled as
        // edit.
        switch (index) {
            case 0:
                MainActivity.onDialogCancel(activity,dialog,view);
                break;
            case 1:
                MainActivity.onDialogConfirm(activity,dialog,view);
                break;
            case 2:
                MainActivity.onDialogDelete(activity,dialog,view);
                break;
            default:
                MainActivity.onDialogEdit(activity,dialog,view);
                break;
        }
    }
}
