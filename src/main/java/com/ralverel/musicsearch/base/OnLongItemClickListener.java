/*
 * Receives a long click on a view, with its position and an object.
 */
package com.ralverel.musicsearch.base;

import android.view.View;

public interface OnLongItemClickListener {
    void onLongItemClick(View view, int position, Object object);
}
