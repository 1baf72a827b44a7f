package com.ralverel.musicsearch.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Makes the first grid item a full-width header.
 */
public final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    /**
     * Returns the number of span occupied by the item at <code>position</code>.
     *
     * @param position The adapter position of the item
     * @return The number of spans occupied by the item at the provided position
     */
    @Override
    public int getSpanSize(int position) {
        if (position == 0) {
            // This equals the full row only when the grid has 3 spans. Changing the span count
            // needs this value changed too.
            return 3;
        } else {
            return 1;
        }
    }
}
