/*
 * Binds the dialog_edit layout, exposing a TextInputEditText and a TextInputLayout found by id
 * under a LinearLayoutCompat root. Both inflate overloads go through bind, which looks up the edit
 * text first and then the layout, so when both are absent the error names textInputEditText. A
 * missing view ends in a NullPointerException carrying its resource name; a root of another type
 * fails the cast with ClassCastException.
 */
package com.ralverel.musicsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.yysp.yysp.R;

public final class DialogEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Found by its own id, separately from textInputLayout, so nothing here checks that the edit
   * text sits inside that layout.
   */
  @NonNull
  public final TextInputEditText textInputEditText;

  @NonNull
  public final TextInputLayout textInputLayout;

  private DialogEditBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextInputEditText textInputEditText, @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.textInputEditText = textInputEditText;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the dialog's own root rather than the parent, which bind
    // requires.
    View root = inflater.inflate(R.layout.dialog_edit, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textInputEditText;
      TextInputEditText textInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditText == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // Reached only after both lookups succeeded; the root cast assumes the layout's top view is
      // a LinearLayoutCompat.
      return new DialogEditBinding((LinearLayoutCompat) rootView, textInputEditText,
          textInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Key 39 gives this class's message prefix, followed by the name of the first id not found.
    throw new NullPointerException(stringDecrypt("", 39).concat(missingId));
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
          // b is key ^ 0x17; for key 39 (0x27) that is 0x30, which is XORed into every byte after
          // the first.
          byte b = (byte)(key ^ 0x17);
          byte b2 = (byte)(array2[0] ^ 0x19);
          array2[0] = b2;
          for (int j = 1; j < n; ++j) {
              // Chains on the previous decoded byte, so the bytes must be processed in order from
              // index 1 upward.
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
