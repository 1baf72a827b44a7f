package com.google.android.material.sidesheet;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

/**
 * A group of the app's window-insets lambdas that capture one view, told apart by the number
 * given to the constructor: 10 keeps DownloadActivity's list clear of the navigation bar.
 */
public final class NavigationBarInsetsPadding implements ViewUtils.OnApplyWindowInsetsListener {
    public final int classId;
    public final View capture;

    /**
     * classId is stored but never read here; every instance pads its captured view the same way.
     */
    public NavigationBarInsetsPadding(int classId, View capture) {
        this.classId = classId;
        this.capture = capture;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding initialPadding) {
        // 10: the list's bottom padding grows by the navigation bar's height.
        int bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        // Builds on the initial bottom padding, not the current one, so repeated inset passes
        // don't stack: 16 plus a 48 bar stays 64.
        capture.setPadding(capture.getPaddingLeft(), capture.getPaddingTop(), capture.getPaddingRight(), initialPadding.bottom + bottom);
        return insets;
    }
}
