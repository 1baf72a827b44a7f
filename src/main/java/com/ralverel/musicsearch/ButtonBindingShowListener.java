/*
 * Defers dialog setup until an AlertDialog is shown, then routes to one of four static handlers
 * chosen by type: 0 goes to FirstActivity, 1 to MainActivity, 2 to DownAdapter, and any other
 * value to HomeAdapter. The owner and arg are cast to the types each handler expects, so a wrong
 * pairing throws ClassCastException when the dialog appears.
 */
package com.ralverel.musicsearch;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.common.AbsEntity;
import com.ralverel.musicsearch.adapter.DownAdapter;
import com.ralverel.musicsearch.adapter.HomeAdapter;
import com.ralverel.musicsearch.databinding.DialogEditBinding;
import com.ralverel.musicsearch.databinding.DialogEditTaskBinding;

public final class ButtonBindingShowListener implements DialogInterface.OnShowListener{
    public final AlertDialog dialog;
    public final Object arg;
    public final Object owner;
    public final int type;

    public ButtonBindingShowListener(Object owner,AlertDialog dialog,Object arg,int type) {
        this.type=type;
        this.owner=owner;
        this.dialog=dialog;
        this.arg=arg;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Each handler gets both the stored AlertDialog and the DialogInterface passed to onShow.
        // At this point the dialog's buttons exist, since AlertDialog creates them only when
        // shown.
        switch (type){
            case 0:
                FirstActivity.onDialogShown(dialog, this.dialog, (FirstActivity) owner, (String[]) arg);
                break;
            case 1:
                MainActivity.bindTaskDialogButtons((MainActivity) owner, this.dialog, (DialogEditTaskBinding) arg, dialog);
                break;
            case 2:
                DownAdapter.callSetupDeleteDialogButtons((DownAdapter) owner, this.dialog, (AbsEntity) arg, dialog);
                break;
            default:
                HomeAdapter.onAddDialogShown((HomeAdapter) owner, this.dialog, (DialogEditBinding) arg, dialog);
                break;
        }
    }
}
