package com.ralverel.musicsearch;

import com.google.android.material.slider.Slider;

public final class ForwardingListener implements Slider.OnChangeListener {
  public final PlayerCallback host;

  public ForwardingListener(PlayerCallback playerCallback) {
    host = playerCallback;
  }

  // The first commit gives this listener no body.
  @Override
  public void onValueChange(Slider slider, float value, boolean fromUser) {
  }
}
