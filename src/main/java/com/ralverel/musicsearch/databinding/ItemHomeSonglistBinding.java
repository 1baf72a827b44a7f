/*
 * Binds the children of one song-list card layout to typed fields. The inflate overloads create
 * the layout and pass the root to bind. bind looks up each required child by id and either builds
 * the binding or throws, naming the first id it could not find. The root card is stored both as
 * rootView and as cardview, so both fields refer to one view. stringDecrypt builds the prefix of
 * that failure message.
 */
package com.ralverel.musicsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.yysp.yysp.R;

public final class ItemHomeSonglistBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final MaterialCardView iconCard;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final MaterialButton listencnt;

  @NonNull
  public final AppCompatTextView name;

  private ItemHomeSonglistBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardview, @NonNull MaterialCardView iconCard,
      @NonNull AppCompatImageView image, @NonNull MaterialButton listencnt,
      @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.iconCard = iconCard;
    this.image = image;
    this.listencnt = listencnt;
    this.name = name;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeSonglistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeSonglistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches by hand below, so the parent only supplies layout
    // params. If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_home_songlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeSonglistBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block. Because id is set before every lookup,
    // it still holds the failing id when control reaches the throw.
    missingId: {
      // The root itself is the card, so this cast throws ClassCastException if bind is given any
      // other view type.
      MaterialCardView cardview = (MaterialCardView) rootView;

      id = R.id.icon_card;
      MaterialCardView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.listencnt;
      MaterialButton listencnt = ViewBindings.findChildViewById(rootView, id);
      if (listencnt == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemHomeSonglistBinding((MaterialCardView) rootView, cardview, iconCard, image,
          listencnt, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("",
            16).concat(missingId));
  }

  /**
   * Packs each pair of characters into one byte by looking up each character's position, so an odd
   * trailing character is dropped (length 5 gives 2 bytes). It then unwinds a running XOR over
   * those bytes.
   */
  public static String stringDecrypt(String text, int key) {
        try {
            int text_len = text.length();
            int byte_len = text_len / 2;
            byte[] encrypted_bytes = new byte[byte_len];
            char[] char_array = text.toCharArray();

            // 从字符转为byte
            for (int i = 0; i < byte_len; i++) {
                // 每次取出两个char转换为一个byte
                byte high = (byte) "".indexOf(char_array[i * 2]);
                byte low = (byte)"".indexOf(char_array[i * 2 + 1]);

                // The high nibble moves up four bits and is ORed with the low nibble, so 0x3 and
                // 0xA give 0x3A.
                byte b = (byte) (high << 4);
                b = (byte) (b | low);
                encrypted_bytes[i] = b;
            }

            //解密
            byte byte_key = (byte) key;
            // With key 16, as passed by bind, this gives 0x10 ^ 0x19 = 0x09.
            byte known_key = (byte) (byte_key ^ 0x19);
            encrypted_bytes[0] = (byte) (encrypted_bytes[0] ^ 0x1d);
            for (int i = 1; i < byte_len; i++) {
                // encrypted_bytes[i-1] was already decoded on the previous pass, so each byte
                // depends on every decoded byte before it.
                encrypted_bytes[i] = (byte) (encrypted_bytes[i] ^ encrypted_bytes[i-1] ^ known_key);
            }

            return new String(encrypted_bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
