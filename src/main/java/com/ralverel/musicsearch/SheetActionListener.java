/*
 * Holds a PlayerCallback for a Slider touch listener whose start and stop tracking callbacks both
 * have empty bodies.
 */
package com.ralverel.musicsearch;

import com.google.android.material.slider.Slider;

public final class SheetActionListener implements Slider.OnSliderTouchListener{
    public final PlayerCallback sheet;
    public SheetActionListener(PlayerCallback sheet) {
        this.sheet=sheet;
    }

    // Touches are not handled.
    @Override
    public void onStartTrackingTouch(Slider slider) {
    }

    @Override
    public void onStopTrackingTouch(Slider slider) {
    }
}
