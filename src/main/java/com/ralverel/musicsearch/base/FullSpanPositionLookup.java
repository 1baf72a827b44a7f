/*
 * Span-size lookup that gives each listed adapter position a whole row and every other position a
 * single span.
 */
package com.ralverel.musicsearch.base;

import androidx.recyclerview.widget.GridLayoutManager;

public final class FullSpanPositionLookup extends GridLayoutManager.SpanSizeLookup {

    public final int[] fullSpanPositions;
    public final GridLayoutManager gridManager;

    public FullSpanPositionLookup(int[] fullSpanPositions, GridLayoutManager gridManager) {
        this.fullSpanPositions = fullSpanPositions;
        this.gridManager = gridManager;
    }

    /**
     * Linear scan over the array on each call; duplicates are harmless, and an empty array leaves
     * every item at 1. Example: with span count 3 and positions {0, 5}, position 5 gets 3 and
     * position 4 gets 1.
     */
    @Override
    public final int getSpanSize(int position) {
        int[] positions = this.fullSpanPositions;
        for (int item : positions) {
            if (position == item) {
                // The span count is read on each call, so a later change to the manager's span
                // count is picked up.
                return this.gridManager.getSpanCount();
            }
        }
        return 1;
    }
}
