/*
 * Binds the views of the fragment_search_detail layout to typed fields so callers can reach them
 * without their own id lookups. inflate builds the view tree without attaching it, adds it to the
 * parent itself when asked, and hands the root to bind. bind looks up the app bar, collapsing
 * toolbar, recycler view, refresh layout and toolbar by id in that order. It stops at the first
 * view not found and throws a NullPointerException that ends with that id's resource name.
 * Otherwise it stores all five views, plus the root cast to a CoordinatorLayout, in final fields.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yysp.yysp.R;

/**
 * The constructor is private, so instances come only from bind; after a successful bind every
 * field refers to a view that was found under the given root.
 */
public final class FragmentSearchDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final SubtitleCollapsingToolbarLayout ctl;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentSearchDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull SubtitleCollapsingToolbarLayout ctl,
      @NonNull RecyclerView rv, @NonNull SmartRefreshLayout srl, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.ctl = ctl;
    this.rv = rv;
    this.srl = srl;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout attributes from XML are not turned into params until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach so the parent only supplies layout params;
    // attaching is done by addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_search_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every failed lookup breaks out to one shared error path, and id still holds the id being
    // searched when the break happens, which is what the message reports.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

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

      id = R.id.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout; any other root view makes
      // bind throw ClassCastException.
      return new FragmentSearchDetailBinding((CoordinatorLayout) rootView, appbar, ctl, rv, srl,
          toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception shows
    // which view is absent.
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
			    // The mask comes from the seed XOR a fixed constant, so each caller's seed gives
			    // its own mask.
			    mask=(byte)(seed^0x1a);
			    current=(byte)(bytes[0]^0x7b);bytes[0]=current;
			    // Each byte after the first is XORed with the previous result and the mask, so
			    // bytes must be processed in order from index 0.
			    for (i=1;i<len;i++) {current=(byte)(current^bytes[i]^mask);bytes[i]=current;}
			    return new String(bytes,"");
			
			} catch (Exception e) {e.printStackTrace(); }return "";}	
}
