/*
 * A slider change listener that keeps a PlayerCallback but ignores every value change; host is
 * only stored.
 */
package com.ralverel.musicsearch;

import com.google.android.material.slider.Slider;

public final class ForwardingListener implements Slider.OnChangeListener {
  public final PlayerCallback host;

  public ForwardingListener(PlayerCallback playerCallback) {
    host = playerCallback;
  }

  // Value changes are not handled.
  @Override
  public void onValueChange(Slider slider, float value, boolean fromUser) {
  }
}
