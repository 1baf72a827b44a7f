package com.ralverel.musicsearch;

import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;

import image.ImageViewTarget;

public final class MainImageTarget extends ImageViewTarget {
  public final PlayerCallback owner;

  public MainImageTarget(PlayerCallback owner, AppCompatImageView view) {
    super(view, 0);
    this.owner = owner;
  }

  @Override
  public final void showResource(Object bitmap) {
    showBitmap((Bitmap) bitmap);
  }

  @Override
  public final void showBitmap(Bitmap resource) {
    MainActivity.getBinding(owner.activity).imageBack.setImageBitmap(resource);
  }
}
