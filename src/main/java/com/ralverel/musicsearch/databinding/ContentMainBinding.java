/*
 * Binds the content_main layout, exposing its ConstraintLayout root and the FragmentContainerView
 * found under the id nav_host_fragment_content_main. inflate inflates the layout without attaching
 * it, adds it to the parent if asked, and hands the root to bind. bind looks up the container and,
 * if it is absent, throws a NullPointerException that names the id.
 */
package com.ralverel.musicsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yysp.yysp.R;

public final class ContentMainBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts the passed view to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView navHostFragmentContentMain;

  private ContentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView navHostFragmentContentMain) {
    this.rootView = rootView;
    this.navHostFragmentContentMain = navHostFragmentContentMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root so that bind gets it; a parent, if
    // given, only supplies layout parameters here.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nav_host_fragment_content_main;
      FragmentContainerView navHostFragmentContentMain = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragmentContentMain == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ContentMainBinding((ConstraintLayout) rootView, navHostFragmentContentMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Key 94 selects this class's message prefix, which is joined to the resource name of the
    // missing id.
    throw new NullPointerException(stringDecrypt("", 94).concat(missingId));
  }

  // Decodes an encoded string with a chained XOR derived from the given key.
  public static String stringDecrypt(String input, int key) {
      try {
          final int n = input.length() / 2;
          final char[] array = input.toCharArray();
          final byte[] array2 = new byte[n];
          for (int i = 0; i < n; ++i) {
              array2[i] = (byte)("".indexOf(array[i * 2]) << 4 | "".indexOf(array[i * 2 + 1]));
          }
          // The constants 0x11 and 0x43 differ from ActivityMainBinding's 0x10 and 0x62, so the
          // same input and key decode to different bytes here.
          byte b = (byte)(key ^ 0x11);
          byte b2 = (byte)(array2[0] ^ 0x43);
          array2[0] = b2;
          for (int j = 1; j < n; ++j) {
              // Same chained step as the other binding classes: each byte depends on the one
              // decoded before it.
              final byte b3 = (byte)(b2 ^ array2[j] ^ b);
              b2 = b3;
              array2[j] = b3;
          }
          return new String(array2, "");
      }
      catch (Exception ex) {
          ex.printStackTrace();
          return "";
      }
  }
}
