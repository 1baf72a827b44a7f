/*
 * Text watcher that turns off the error state of a dialog's TextInputLayout whenever the edited
 * text changes, so an error shown earlier disappears as soon as the user types. The type picks the
 * binding class: 0 means DialogEditTaskBinding and any other value means DialogEditBinding.
 */
package com.ralverel.musicsearch;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.viewbinding.ViewBinding;

import com.ralverel.musicsearch.databinding.DialogEditBinding;
import com.ralverel.musicsearch.databinding.DialogEditTaskBinding;

public final class ErrorClearingWatcher implements TextWatcher {
    public final ViewBinding binding;
    public final int type;
    public final Object host;
     public ErrorClearingWatcher(Object host,ViewBinding binding, int type) {
         this.type=type;
         this.host=host;
         this.binding=binding;
     }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (type){
            case 0:
                ((DialogEditTaskBinding) binding).textInputLayout.setErrorEnabled(false);
                break;
            default:
                ((DialogEditBinding) binding).textInputLayout.setErrorEnabled(false);
                break;
        }
    }
    @Override
    public void afterTextChanged(Editable s) {}
}
