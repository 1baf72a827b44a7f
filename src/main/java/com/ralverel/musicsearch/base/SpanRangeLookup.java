/*
 * Span-size lookup that makes every position in an inclusive range fill a whole row and gives
 * every other position one span.
 */
package com.ralverel.musicsearch.base;

import androidx.recyclerview.widget.GridLayoutManager;

public final class SpanRangeLookup extends GridLayoutManager.SpanSizeLookup {

    public final int rangeStart;
    public final int rangeEnd;
    public final GridLayoutManager gridManager;

    public SpanRangeLookup(int rangeStart, int rangeEnd, GridLayoutManager gridManager) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.gridManager = gridManager;
    }

    @Override
    public final int getSpanSize(int position) {
        // Both ends are inclusive. Example: with start 2, end 4 and span count 2, positions 2, 3
        // and 4 get 2, while 1 and 5 get 1. If start is greater than end, every position gets 1.
        if (position < rangeStart || position > rangeEnd) {
            return 1;
        } else {
            return this.gridManager.getSpanCount();
        }
    }
}
