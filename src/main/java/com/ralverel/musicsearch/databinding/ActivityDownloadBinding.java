/*
 * View binding for the download screen layout. inflate turns the layout into views, and bind finds
 * the app bar, collapsing toolbar layout, recycler view and toolbar by id under a
 * CoordinatorLayout root, keeping them as final fields. bind stops at the first id it cannot find
 * and throws a NullPointerException that names that resource. The message prefix comes from
 * stringDecrypt.
 */
package com.ralverel.musicsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout;
import com.yysp.yysp.R;

public final class ActivityDownloadBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * The same object as rootView, since bind uses the root itself for this field.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final SubtitleCollapsingToolbarLayout ctl;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityDownloadBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull CoordinatorLayout coordinator, @NonNull SubtitleCollapsingToolbarLayout ctl,
      @NonNull RecyclerView rv, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.coordinator = coordinator;
    this.ctl = ctl;
    this.rv = rv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent can still supply layout params, then added by hand;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break, id holds the id that was
    // missing.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a CoordinatorLayout.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.ctl;
      SubtitleCollapsingToolbarLayout ctl = ViewBindings.findChildViewById(rootView, id);
      if (ctl == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityDownloadBinding((CoordinatorLayout) rootView, appbar, coordinator, ctl, rv,
          toolbar);
    }
    // getResourceName returns the full package:type/entry name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("",67).concat(missingId));
  }

  /**
   * Turns a string of character pairs into bytes and then unchains them with XOR. Any exception,
   * including an unknown charset name, is printed and yields an empty string.
   */
  public static String stringDecrypt(String str, int i) {
    try {
      // Two characters make one byte, so a trailing odd character is ignored.
      int length = str.length() / 2;
      char[] charArray = str.toCharArray();
      byte[] bArr = new byte[length];
      for (int i2 = 0; i2 < length; i2++) {
        // The first character of each pair sets the high four bits and the second the low four,
        // both taken as their index in the lookup string.
        byte indexOf = (byte) (("".indexOf(charArray[i2 * 2]) << 4) | "".indexOf(charArray[(i2 * 2) + 1]));
        bArr[i2] = indexOf;
      }
      // Each output byte is the previous output XOR the current input XOR a key derived from i, so
      // bytes must be decoded in order.
      byte b2 = (byte) (i ^ 3);
      byte b3 = (byte) (bArr[0] ^ 57);
      bArr[0] = b3;
      for (int i3 = 1; i3 < length; i3++) {
        b3 = (byte) ((b3 ^ bArr[i3]) ^ b2);
        bArr[i3] = b3;
      }
      // The bytes are decoded with the charset named by the string argument.
      return new String(bArr, "");
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }
}
