/*
 * Wraps the loading dialog layout, whose root is itself a circular progress indicator, so there
 * are no child views to look up.
 */
package com.ralverel.musicsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.yysp.yysp.R;

public final class DialogLoadBinding implements ViewBinding {
  @NonNull
  private final CircularProgressIndicator rootView;

  private DialogLoadBinding(@NonNull CircularProgressIndicator rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CircularProgressIndicator getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attaching happens next when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadBinding bind(@NonNull View rootView) {
    // A null root throws at once, naming rootView, instead of failing later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the root is not a CircularProgressIndicator.
    return new DialogLoadBinding((CircularProgressIndicator) rootView);
  }
}
