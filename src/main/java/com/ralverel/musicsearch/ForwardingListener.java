package com.ralverel.musicsearch;

import listener.OnClickListener;

public final class ForwardingListener implements OnClickListener {
  public final PlayerCallback host;

  public ForwardingListener(PlayerCallback playerCallback) {
    host = playerCallback;
  }
}
