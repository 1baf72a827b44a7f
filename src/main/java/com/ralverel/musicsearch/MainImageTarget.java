/*
 * A Glide bitmap target that draws each loaded bitmap into the imageBack view of the MainActivity
 * behind the given PlayerCallback. The view passed to the constructor is the one Glide targets,
 * but the bitmap is shown elsewhere.
 */
package com.ralverel.musicsearch;

import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public final class MainImageTarget extends BitmapImageViewTarget {
  public final PlayerCallback owner;

  public MainImageTarget(PlayerCallback owner, AppCompatImageView view) {
    super(view);
    this.owner = owner;
  }

  @Override
  public final void setResource(Bitmap bitmap) {
    showBitmap(bitmap);
  }

  public final void showBitmap(Bitmap resource) {
    MainActivity.getBinding(owner.activity).imageBack.setImageBitmap(resource);
  }
}
