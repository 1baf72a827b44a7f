/*
 * Binds the views of the activity_main layout to typed final fields, so callers reach each widget
 * without their own lookups. A caller gets an instance from inflate, which inflates the layout and
 * passes its root to bind, or calls bind directly on a view tree that is already inflated. bind
 * looks up each of the 32 child views by id in a fixed order. If any lookup returns null, bind
 * stops and throws a NullPointerException whose message ends with that id's resource name. The
 * root is cast to CoordinatorLayout, so the layout's top view must be of that type.
 */
package com.ralverel.musicsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.slider.Slider;
import com.yysp.yysp.R;

/**
 * The constructor is private, so bind is the only place instances are created, and each field is
 * set once there.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The top view of the inflated layout, returned by getRoot; it is the same view object that was
   * passed to bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialCardView bottom;

  @NonNull
  public final MaterialCardView bottomBottomLayout;

  @NonNull
  public final MaterialCardView bottomLayout;

  @NonNull
  public final AppCompatImageView imageBack;

  @NonNull
  public final MaterialButton listButton;

  @NonNull
  public final AppCompatImageView lrcImage;

  @NonNull
  public final ConstraintLayout lrcLayout;

  /**
   * Being a RecyclerView, its rows come from whatever adapter the caller sets; bind only locates
   * it.
   */
  @NonNull
  public final RecyclerView lrcRv;

  @NonNull
  public final AppCompatTextView lrcText;

  @NonNull
  public final AppCompatTextView max;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final FloatingActionButton playFab;

  @NonNull
  public final MaterialButton prevButton;

  @NonNull
  public final CircularProgressIndicator progressCircular;

  /**
   * A Material Slider, so callers work with its float value range and Slider listeners rather than
   * a platform SeekBar.
   */
  @NonNull
  public final Slider seekbar;

  @NonNull
  public final ConstraintLayout sheetContent;

  @NonNull
  public final AppCompatImageView sheetIcon;

  @NonNull
  public final MaterialCardView sheetIconCard;

  @NonNull
  public final AppCompatImageView sheetImage;

  @NonNull
  public final MaterialCardView sheetImageCard;

  @NonNull
  public final ConstraintLayout sheetLayout;

  @NonNull
  public final MaterialButton sheetListButton;

  @NonNull
  public final MaterialCardView sheetLrcCard;

  @NonNull
  public final AppCompatTextView sheetLrcText;

  @NonNull
  public final AppCompatTextView sheetName;

  @NonNull
  public final ConstraintLayout sheetPlay;

  @NonNull
  public final MaterialButton sheetPlayButton;

  @NonNull
  public final AppCompatTextView sheetSubname;

  @NonNull
  public final AppCompatTextView singerName;

  @NonNull
  public final AppCompatTextView songName;

  @NonNull
  public final MaterialButton switchButton;

  @NonNull
  public final AppCompatTextView time;

  /**
   * Only stores views that were already found; it does no lookup or null check itself and relies
   * on bind having rejected any missing view.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialCardView bottom,
      @NonNull MaterialCardView bottomBottomLayout, @NonNull MaterialCardView bottomLayout,
      @NonNull AppCompatImageView imageBack, @NonNull MaterialButton listButton,
      @NonNull AppCompatImageView lrcImage, @NonNull ConstraintLayout lrcLayout,
      @NonNull RecyclerView lrcRv, @NonNull AppCompatTextView lrcText,
      @NonNull AppCompatTextView max, @NonNull MaterialButton nextButton,
      @NonNull FloatingActionButton playFab, @NonNull MaterialButton prevButton,
      @NonNull CircularProgressIndicator progressCircular, @NonNull Slider seekbar,
      @NonNull ConstraintLayout sheetContent, @NonNull AppCompatImageView sheetIcon,
      @NonNull MaterialCardView sheetIconCard, @NonNull AppCompatImageView sheetImage,
      @NonNull MaterialCardView sheetImageCard, @NonNull ConstraintLayout sheetLayout,
      @NonNull MaterialButton sheetListButton, @NonNull MaterialCardView sheetLrcCard,
      @NonNull AppCompatTextView sheetLrcText, @NonNull AppCompatTextView sheetName,
      @NonNull ConstraintLayout sheetPlay, @NonNull MaterialButton sheetPlayButton,
      @NonNull AppCompatTextView sheetSubname, @NonNull AppCompatTextView singerName,
      @NonNull AppCompatTextView songName, @NonNull MaterialButton switchButton,
      @NonNull AppCompatTextView time) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.bottomBottomLayout = bottomBottomLayout;
    this.bottomLayout = bottomLayout;
    this.imageBack = imageBack;
    this.listButton = listButton;
    this.lrcImage = lrcImage;
    this.lrcLayout = lrcLayout;
    this.lrcRv = lrcRv;
    this.lrcText = lrcText;
    this.max = max;
    this.nextButton = nextButton;
    this.playFab = playFab;
    this.prevButton = prevButton;
    this.progressCircular = progressCircular;
    this.seekbar = seekbar;
    this.sheetContent = sheetContent;
    this.sheetIcon = sheetIcon;
    this.sheetIconCard = sheetIconCard;
    this.sheetImage = sheetImage;
    this.sheetImageCard = sheetImageCard;
    this.sheetLayout = sheetLayout;
    this.sheetListButton = sheetListButton;
    this.sheetLrcCard = sheetLrcCard;
    this.sheetLrcText = sheetLrcText;
    this.sheetName = sheetName;
    this.sheetPlay = sheetPlay;
    this.sheetPlayButton = sheetPlayButton;
    this.sheetSubname = sheetSubname;
    this.singerName = singerName;
    this.songName = songName;
    this.switchButton = switchButton;
    this.time = time;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Narrows ViewBinding's getRoot return type to CoordinatorLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout parameters are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the layout's own root rather than
    // the parent; attaching is done separately below, so bind still receives the right view.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after the labelled block is left the error
    // path knows which view was not found.
    int id;
    // A break out of this block skips the return and falls through to the throw below; the only
    // normal way out is the return at its end.
    missingId: {
      id = R.id.bottom;
      // findChildViewById searches the root's subtree for this id. The first null in this order is
      // the one reported, so with both bottom and time absent the error names bottom.
      MaterialCardView bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bottom_bottom_layout;
      MaterialCardView bottomBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomBottomLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      MaterialCardView bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.image_back;
      AppCompatImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.list_button;
      MaterialButton listButton = ViewBindings.findChildViewById(rootView, id);
      if (listButton == null) {
        break missingId;
      }

      id = R.id.lrc_image;
      AppCompatImageView lrcImage = ViewBindings.findChildViewById(rootView, id);
      if (lrcImage == null) {
        break missingId;
      }

      id = R.id.lrc_layout;
      ConstraintLayout lrcLayout = ViewBindings.findChildViewById(rootView, id);
      if (lrcLayout == null) {
        break missingId;
      }

      id = R.id.lrc_rv;
      RecyclerView lrcRv = ViewBindings.findChildViewById(rootView, id);
      if (lrcRv == null) {
        break missingId;
      }

      id = R.id.lrc_text;
      AppCompatTextView lrcText = ViewBindings.findChildViewById(rootView, id);
      if (lrcText == null) {
        break missingId;
      }

      id = R.id.max;
      AppCompatTextView max = ViewBindings.findChildViewById(rootView, id);
      if (max == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.play_fab;
      FloatingActionButton playFab = ViewBindings.findChildViewById(rootView, id);
      if (playFab == null) {
        break missingId;
      }

      id = R.id.prev_button;
      MaterialButton prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      CircularProgressIndicator progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.seekbar;
      Slider seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.sheet_content;
      ConstraintLayout sheetContent = ViewBindings.findChildViewById(rootView, id);
      if (sheetContent == null) {
        break missingId;
      }

      id = R.id.sheet_icon;
      AppCompatImageView sheetIcon = ViewBindings.findChildViewById(rootView, id);
      if (sheetIcon == null) {
        break missingId;
      }

      id = R.id.sheet_icon_card;
      MaterialCardView sheetIconCard = ViewBindings.findChildViewById(rootView, id);
      if (sheetIconCard == null) {
        break missingId;
      }

      id = R.id.sheet_image;
      AppCompatImageView sheetImage = ViewBindings.findChildViewById(rootView, id);
      if (sheetImage == null) {
        break missingId;
      }

      id = R.id.sheet_image_card;
      MaterialCardView sheetImageCard = ViewBindings.findChildViewById(rootView, id);
      if (sheetImageCard == null) {
        break missingId;
      }

      id = R.id.sheet_layout;
      ConstraintLayout sheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (sheetLayout == null) {
        break missingId;
      }

      id = R.id.sheet_list_button;
      MaterialButton sheetListButton = ViewBindings.findChildViewById(rootView, id);
      if (sheetListButton == null) {
        break missingId;
      }

      id = R.id.sheet_lrc_card;
      MaterialCardView sheetLrcCard = ViewBindings.findChildViewById(rootView, id);
      if (sheetLrcCard == null) {
        break missingId;
      }

      id = R.id.sheet_lrc_text;
      AppCompatTextView sheetLrcText = ViewBindings.findChildViewById(rootView, id);
      if (sheetLrcText == null) {
        break missingId;
      }

      id = R.id.sheet_name;
      AppCompatTextView sheetName = ViewBindings.findChildViewById(rootView, id);
      if (sheetName == null) {
        break missingId;
      }

      id = R.id.sheet_play;
      ConstraintLayout sheetPlay = ViewBindings.findChildViewById(rootView, id);
      if (sheetPlay == null) {
        break missingId;
      }

      id = R.id.sheet_play_button;
      MaterialButton sheetPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (sheetPlayButton == null) {
        break missingId;
      }

      id = R.id.sheet_subname;
      AppCompatTextView sheetSubname = ViewBindings.findChildViewById(rootView, id);
      if (sheetSubname == null) {
        break missingId;
      }

      id = R.id.singer_name;
      AppCompatTextView singerName = ViewBindings.findChildViewById(rootView, id);
      if (singerName == null) {
        break missingId;
      }

      id = R.id.song_name;
      AppCompatTextView songName = ViewBindings.findChildViewById(rootView, id);
      if (songName == null) {
        break missingId;
      }

      id = R.id.switch_button;
      MaterialButton switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.time;
      AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Reached only once every lookup above succeeded. The cast assumes the layout root is a
      // CoordinatorLayout; any other root type throws ClassCastException here instead of the
      // NullPointerException below.
      return new ActivityMainBinding((CoordinatorLayout) rootView, bottom, bottomBottomLayout,
          bottomLayout, imageBack, listButton, lrcImage, lrcLayout, lrcRv, lrcText, max, nextButton,
          playFab, prevButton, progressCircular, seekbar, sheetContent, sheetIcon, sheetIconCard,
          sheetImage, sheetImageCard, sheetLayout, sheetListButton, sheetLrcCard, sheetLrcText,
          sheetName, sheetPlay, sheetPlayButton, sheetSubname, singerName, songName, switchButton,
          time);
    }
    // getResourceName turns the numeric id into its package:type/name form, so an absent time view
    // is reported by a full name ending in id/time.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the prefix that stringDecrypt returns for key 91, followed by that resource
    // name, so a missing view fails at bind time rather than later when a @NonNull field is used.
    throw new NullPointerException(stringDecrypt("", 91).concat(missingId));
  }

  // Decodes an encoded string with a chained XOR derived from the given key.
  public static String stringDecrypt(String input, int key) {
      try {
          // Every two input characters form one output byte, so n is half the input length and an
          // odd trailing character is ignored.
          final int n = input.length() / 2;
          final char[] array = input.toCharArray();
          final byte[] array2 = new byte[n];
          for (int i = 0; i < n; ++i) {
              // The first character's position in the lookup string supplies the high four bits
              // and the second character's position the low four.
              array2[i] = (byte)("".indexOf(array[i * 2]) << 4 | "".indexOf(array[i * 2 + 1]));
          }
          // b mixes the caller's key with a fixed constant and is XORed into every byte after the
          // first; for key 91 (0x5B) it is 0x4B.
          byte b = (byte)(key ^ 0x10);
          // The first byte is unmasked with a constant of its own and then becomes the seed for
          // the chain below.
          byte b2 = (byte)(array2[0] ^ 0x62);
          array2[0] = b2;
          for (int j = 1; j < n; ++j) {
              // Each decoded byte is the previous decoded byte XOR the stored byte XOR b, for
              // example 0x41 ^ 0x07 ^ 0x4B = 0x0D. Decoding must therefore run left to right, and
              // one wrong stored byte changes every byte after it.
              final byte b3 = (byte)(b2 ^ array2[j] ^ b);
              b2 = b3;
              array2[j] = b3;
          }
          // The charset is named as a string, so an unknown name raises
          // UnsupportedEncodingException, which the catch below handles.
          return new String(array2, "");
      }
      catch (Exception ex) {
          // Any failure while decoding is printed and turned into an empty result instead of being
          // thrown, so callers such as bind still get a string to concatenate.
          ex.printStackTrace();
          return "";
      }
  }
}
