/*
 * Callback that receives a music row's data map when its more button is tapped.
 */
package com.ralverel.musicsearch.adapter;

import java.util.HashMap;

public interface OnMoreClickListener {
    void onMoreClick(HashMap<String, Object> data);
}
