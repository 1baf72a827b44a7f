/*
 * Binds the item_banner layout's card view, image view and title text to fields of one object.
 * inflate builds the layout without attaching it, adds it to the parent when asked, and passes the
 * root to bind. bind finds the three children by id, in field order. It stops at the first missing
 * one with a NullPointerException naming that id, and otherwise keeps the root as a
 * RelativeLayout.
 */
package com.ralverel.musicsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.yysp.yysp.R;

/**
 * Each field is set once in the private constructor and only reached through bind, so holding a
 * binding means all three views were found.
 */
public final class ItemBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final AppCompatImageView imageview1;

  @NonNull
  public final AppCompatTextView title;

  private ItemBannerBinding(@NonNull RelativeLayout rootView, @NonNull MaterialCardView cardview,
      @NonNull AppCompatImageView imageview1, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.imageview1 = imageview1;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params without adding the view
    // twice; the explicit addView below needs parent to be non-null when attaching.
    View root = inflater.inflate(R.layout.item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block sends any failed lookup to the single throw after it; id holds the last
    // id tried, so the message names the first view that was not found.
    missingId: {
      id = R.id.cardview;
      MaterialCardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.imageview1;
      AppCompatImageView imageview1 = ViewBindings.findChildViewById(rootView, id);
      if (imageview1 == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or the cast throws ClassCastException.
      return new ItemBannerBinding((RelativeLayout) rootView, cardview, imageview1, title);
    }
    // The resource name, not the raw int, is appended so the failing id is readable in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("",79).concat(missingId));
  }
/* Decodes an obfuscated string constant. */
public static String  stringDecrypt (String  encoded,int  seed){
			try {
			    int idx,i;byte mask,current;
			    int len=encoded.length()/2;char[] chars=encoded.toCharArray();byte[] bytes=new byte[len];
			    for(i=0;i<len;i++){
			        idx=i*2;
			        bytes[i]=(byte)(("".indexOf(chars[idx]))<<4 | ("".indexOf(chars[idx+1])));
			    }
			    // The mask is derived from the seed XOR a fixed constant, and the first byte uses
			    // a separate constant.
			    mask=(byte)(seed^0x13);
			    current=(byte)(bytes[0]^0x77);bytes[0]=current;
			    // Each byte depends on the previous output byte, so decoding runs strictly from
			    // start to end.
			    for (i=1;i<len;i++) {current=(byte)(current^bytes[i]^mask);bytes[i]=current;}
			    return new String(bytes,"");
			
			} catch (Exception e) {e.printStackTrace(); }return "";}	
}
