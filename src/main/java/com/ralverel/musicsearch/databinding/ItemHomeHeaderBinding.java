/*
 * Binds the item_home_header layout's banner pager, banner card, two card views, a constraint
 * layout around one of them, a recycler view and a title layout. inflate builds the layout
 * unattached, adds it to the parent when asked, and hands it to bind. bind looks up the seven
 * children by id in field order. At the first one not found it throws a NullPointerException
 * naming that id's resource. The root must be a ConstraintLayout, which getRoot then returns.
 */
package com.ralverel.musicsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.yysp.yysp.R;
import com.zhpan.bannerview.BannerViewPager;

public final class ItemHomeHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerViewPager banner;

  @NonNull
  public final MaterialCardView bannerCard;

  @NonNull
  public final MaterialCardView likeGo;

  @NonNull
  public final ConstraintLayout likeLayout;

  @NonNull
  public final MaterialCardView newGo;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ConstraintLayout titleLayout;

  private ItemHomeHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerViewPager banner, @NonNull MaterialCardView bannerCard,
      @NonNull MaterialCardView likeGo, @NonNull ConstraintLayout likeLayout,
      @NonNull MaterialCardView newGo, @NonNull RecyclerView rv,
      @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerCard = bannerCard;
    this.likeGo = likeGo;
    this.likeLayout = likeLayout;
    this.newGo = newGo;
    this.rv = rv;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup overwrites id before searching, so a break leaves the failing id in place for
    // the message after the block.
    missingId: {
      id = R.id.banner;
      BannerViewPager banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bannerCard;
      MaterialCardView bannerCard = ViewBindings.findChildViewById(rootView, id);
      if (bannerCard == null) {
        break missingId;
      }

      // The ids use snake case (like_go, like_layout, new_go, title_layout) while fields use camel
      // case; the error message shows the id form.
      id = R.id.like_go;
      MaterialCardView likeGo = ViewBindings.findChildViewById(rootView, id);
      if (likeGo == null) {
        break missingId;
      }

      id = R.id.like_layout;
      ConstraintLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.new_go;
      MaterialCardView newGo = ViewBindings.findChildViewById(rootView, id);
      if (newGo == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Casting the root assumes the layout's root is a ConstraintLayout; any other root throws
      // ClassCastException.
      return new ItemHomeHeaderBinding((ConstraintLayout) rootView, banner, bannerCard, likeGo,
          likeLayout, newGo, rv, titleLayout);
    }
    // The readable resource name is appended so the exception shows which of the seven views was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("",75).concat(missingId));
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
			    // The mask is the seed XOR a fixed constant, and the first byte is XORed with its
			    // own constant before the chain starts.
			    mask=(byte)(seed^0x5);
			    current=(byte)(bytes[0]^0x34);bytes[0]=current;
			    for (i=1;i<len;i++) {current=(byte)(current^bytes[i]^mask);bytes[i]=current;}
			    return new String(bytes,"");
			
			} catch (Exception e) {e.printStackTrace(); }return "";}	
}
