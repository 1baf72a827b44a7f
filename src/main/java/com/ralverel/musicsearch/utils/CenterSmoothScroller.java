package com.ralverel.musicsearch.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Smooth scroller that centers the target view in its parent and moves at a fixed speed per pixel.
 */
public final class CenterSmoothScroller extends LinearSmoothScroller {

    // Scrolls so that the center of the view lines up with the center of the box.
    @Override
    public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Example: box 0..1000 and view 100..300 give 500 − 200 = 300, so the view moves 300
        // pixels. snapPreference is ignored.
        return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // 500 ms per inch of screen. At 160 dpi this is about 3.1 ms per pixel, slower than the
        // library default.
        return 500f / displayMetrics.densityDpi;
    }

    public CenterSmoothScroller(Context context) {
        super(context);
    }
}
