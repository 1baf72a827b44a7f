/*
 * Routes a dialog button click to one of two FirstActivity actions, picked by the index fixed at
 * construction: index 0 exits the app, and any other index opens a browser view intent.
 */
package com.ralverel.musicsearch;

import android.view.View;

public final class ActivityClickListener implements View.OnClickListener {
  public final int index;
  public final FirstActivity activity;

  public ActivityClickListener(FirstActivity activity, int index) {
    this.index = index;
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    switch (index) {
      case 0:
        FirstActivity.onExitClicked(activity, v);
        break;
      default:
        FirstActivity.openInBrowser(activity, v);
        break;
    }
  }
}
