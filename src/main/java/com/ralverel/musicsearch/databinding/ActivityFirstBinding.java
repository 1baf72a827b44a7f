/*
 * View binding for a layout whose root is a CoordinatorLayout with no id-bound children, so bind
 * only checks the root and wraps it.
 */
package com.ralverel.musicsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.yysp.yysp.R;

public final class ActivityFirstBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  private ActivityFirstBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent can still supply layout params; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstBinding bind(@NonNull View rootView) {
    // A null root throws with a message from stringDecrypt; a non-null root that is not a
    // CoordinatorLayout fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException(stringDecrypt("",12));
    }
    return new ActivityFirstBinding((CoordinatorLayout) rootView);
  }

  /**
   * Same pair-to-byte and XOR-chain scheme as in ActivityDownloadBinding, but here 117 is both the
   * first-byte constant and the base that i is XORed with.
   */
  public static String stringDecrypt(String str, int i) {
    try {
      int length = str.length() / 2;
      char[] charArray = str.toCharArray();
      byte[] bArr = new byte[length];
      for (int i2 = 0; i2 < length; i2++) {
        byte indexOf = (byte) (("".indexOf(charArray[i2 * 2]) << 4) | "".indexOf(charArray[(i2 * 2) + 1]));
        bArr[i2] = indexOf;
      }
      byte b2 = (byte) (i ^ 117);
      byte b3 = (byte) (bArr[0] ^ 117);
      bArr[0] = b3;
      for (int i3 = 1; i3 < length; i3++) {
        b3 = (byte) ((b3 ^ bArr[i3]) ^ b2);
        bArr[i3] = b3;
      }
      return new String(bArr, "");
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }
}
