/*
 * Routes a view click to one of three adapter handlers, chosen by a type code fixed at
 * construction, passing on the adapter, a payload object and the item position.
 */
package com.ralverel.musicsearch.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralverel.musicsearch.base.BaseAdapter;

import java.util.HashMap;

public final class AdapterClickListener implements View.OnClickListener {
    public final int type;
    public final BaseAdapter adapter;
    public final Object data;
    public final int position;

    public AdapterClickListener(BaseAdapter adapter, Object data, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.data = data;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Type 0 casts the payload to an AlertDialog and type 1 to a HashMap, so a mismatched
        // payload fails with ClassCastException only when clicked; any other type passes the raw
        // payload to the BaseAdapter handler.
        switch (type) {
            case 0: HomeAdapter.confirmRemove((HomeAdapter) adapter, (AlertDialog) data, position, v);break;
            case 1: MusicAdapter.onSongClick((MusicAdapter) adapter, (HashMap) data, position, v);break;
            default:
                BaseAdapter.handleClick(adapter, data, position, v);
        }
    }
}
