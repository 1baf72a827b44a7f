/*
 * Binds the item_button layout, whose root is a card holding one text view. inflate creates the
 * layout unattached, optionally adds it to the parent, and calls bind. With one child to find,
 * bind checks it directly without a shared error block. It throws a NullPointerException ending
 * with the id's name if the text view is absent.
 */
package com.ralverel.musicsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.yysp.yysp.R;

public final class ItemButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView text;

  private ItemButtonBinding(@NonNull MaterialCardView rootView, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemButtonBinding bind(@NonNull View rootView) {
    // Only one lookup is needed, so the missing-id message is built inline right after it.
    int id = R.id.text;
    AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
    if (text == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(stringDecrypt("",43).concat(missingId));
    }

    // The root itself is the card, so it is cast rather than looked up; a root of another type
    // throws ClassCastException.
    return new ItemButtonBinding((MaterialCardView) rootView, text);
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
			    // Mask is the seed XOR a fixed constant; every byte after the first is chained
			    // through the previous result, so order matters.
			    mask=(byte)(seed^0x29);
			    current=(byte)(bytes[0]^0x7e);bytes[0]=current;
			    for (i=1;i<len;i++) {current=(byte)(current^bytes[i]^mask);bytes[i]=current;}
			    return new String(bytes,"");
			
			} catch (Exception e) {e.printStackTrace(); }return "";}	
}
