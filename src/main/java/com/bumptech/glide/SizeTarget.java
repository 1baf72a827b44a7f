/*
 * A Target that reports the sizes stored in its public width and height fields and remembers the
 * request it is given. The loading and lifecycle callbacks do nothing, so the target only serves
 * to fix a size and hold the request.
 */
package com.bumptech.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public final class SizeTarget implements Target {
   public int width;
   public int height;
   public Request request;

   @Override
   public final void onResourceReady(Object resource, Transition transition) {
   }

   @Override
   public final void onLoadStarted(Drawable drawable) {
   }

   @Override
   public final void onStop() {
   }

   @Override
   public final void getSize(SizeReadyCallback cb) {
      // Answers at once with whatever the fields hold, so they must be set before the request asks
      // for a size.
      cb.onSizeReady(width, height);
   }

   @Override
   public final void onLoadFailed(Drawable drawable) {
   }

   @Override
   public final void onLoadCleared(Drawable drawable) {
   }

   @Override
   public final void onDestroy() {
   }

   @Override
   public final Request getRequest() {
      return this.request;
   }

   @Override
   public final void onStart() {
   }

   @Override
   public final void setRequest(Request request) {
      this.request = request;
   }

   @Override
   public final void removeCallback(SizeReadyCallback callback) {}
}
