/*
 * Drives the look of MainActivity's two bottom sheets from BottomSheetBehavior events. Index 0
 * serves the main player sheet and any other index serves the lrc sheet. A state change either
 * toggles a control or locks dragging, and a slide either cross-fades two layouts or reshapes a
 * card and rotates an arrow.
 */
package com.ralverel.musicsearch;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final MainActivity activity;
    public final int index;
    public SheetCallback(MainActivity activity,int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(View bottomSheet, int newState) {
        switch (index) {
            case 0:
                // The sheet toggle is enabled only in STATE_EXPANDED, and every other state
                // disables it.
                MainActivity.getSheetToggle(activity).setEnabled(newState == BottomSheetBehavior.STATE_EXPANDED);
                break;
            default:
                BottomSheetBehavior sheetBehavior = MainActivity.getLrcSheetBehavior(activity);
                // The lrc sheet can't be dragged while it is expanded or while a drag is in
                // progress. In collapsed, settling or hidden states it becomes draggable again.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior.setDraggable(false);
                } else {
                    sheetBehavior.setDraggable(newState != BottomSheetBehavior.STATE_DRAGGING);
                }
                break;
        }
    }

    @Override
    public final void onSlide(View bottomSheet, float slideOffset) {
        switch (index) {
            case 0:
                // Cross-fade between the two layouts. At offset 0.25, sheetLayout gets alpha 0.75
                // and sheetContent gets 0.25, so fully expanded shows only the content.
                MainActivity.getBinding(activity).sheetLayout.setAlpha(1.0f - slideOffset);
                MainActivity.getBinding(activity).sheetContent.setAlpha(slideOffset);
                break;
            default:
                // The corner radius shrinks from 40dp when collapsed to 0 when expanded. For
                // example, offset 0.5 gives 20dp converted to pixels.
                MainActivity.getBinding(activity).bottomBottomLayout
                        .setRadius((1.0f - slideOffset) * com.bumptech.glide.CommonUtils.dpToPx(activity,40.0f));
                // The arrow turns linearly from 0 degrees when collapsed to 180 degrees when
                // expanded, so it points the other way.
                MainActivity.getBinding(activity).lrcImage.setRotation(slideOffset * 180.0f);
                break;
        }
    }

}
