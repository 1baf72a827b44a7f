/*
 * Routes a click from one of MainActivity's player controls to the matching static MainActivity
 * handler. The route is chosen by the index fixed at construction, and the handler receives the
 * activity and the clicked view.
 */
package com.ralverel.musicsearch;

import android.view.View;

public final class ControlClickListener implements View.OnClickListener {
    public final int index;
    public final MainActivity activity;
    public ControlClickListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Indexes 0 to 4 map to sheet play, play FAB, next, previous and switch. Every other
        // value, such as 5, 7 or -1, falls to default and opens onListClick.
        switch (index) {
            case 0:
                MainActivity.onSheetPlayClick(activity,view);
                break;
            case 1:
                MainActivity.onPlayFabClick(activity,view);
                break;
            case 2:
                MainActivity.onNextClick(activity,view);
                break;
            case 3:
                MainActivity.onPrevClick(activity,view);
                break;
            case 4:
                MainActivity.onSwitchClick(activity,view);
                break;
            default:
                MainActivity.onListClick(activity,view);
                break;
        }
    }
}
