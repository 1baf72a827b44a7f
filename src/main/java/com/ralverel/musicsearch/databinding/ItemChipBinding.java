/*
 * Binds the item_chip layout, whose root view is itself a Material Chip. inflate creates the
 * layout unattached, adds it to the parent when asked, and passes it to bind. bind does no id
 * lookups; it rejects a null root and casts the root to Chip.
 */
package com.ralverel.musicsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.yysp.yysp.R;

public final class ItemChipBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  @NonNull
  public final Chip chip;

  private ItemChipBinding(@NonNull Chip rootView, @NonNull Chip chip) {
    this.rootView = rootView;
    this.chip = chip;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChipBinding bind(@NonNull View rootView) {
    // Despite the NonNull annotation, a null root is still checked and turned into a
    // NullPointerException before the cast.
    if (rootView == null) {
      throw new NullPointerException(stringDecrypt("",26));
    }

    // chip and the root are the same object, so both fields point at one view; a root that is not
    // a Chip throws ClassCastException here.
    Chip chip = (Chip) rootView;

    return new ItemChipBinding((Chip) rootView, chip);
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
			    // The mask is the seed XOR a fixed constant, and each decoded byte feeds into the
			    // next.
			    mask=(byte)(seed^0x3d);
			    current=(byte)(bytes[0]^0x65);bytes[0]=current;
			    for (i=1;i<len;i++) {current=(byte)(current^bytes[i]^mask);bytes[i]=current;}
			    return new String(bytes,"");
			
			} catch (Exception e) {e.printStackTrace(); }return "";}	
}
