/*
 * Callback for item clicks that passes the clicked view, its position and an item object of
 * whatever type the caller supplies.
 */
package com.ralverel.musicsearch.base;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position, Object object);
}
