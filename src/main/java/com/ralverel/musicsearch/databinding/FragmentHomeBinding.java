/*
 * Binds the home screen layout, a coordinator layout holding a chip group of hot searches, a
 * recycler view, a search bar and a search view. Both inflate methods hand the tree to bind, which
 * finds the four children by id and fails with the name of the first one absent. Callers read the
 * views from the final public fields.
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

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;
import com.yysp.yysp.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ChipGroup hotSearchGroup;

  @NonNull
  public final RecyclerView newRv;

  @NonNull
  public final SearchBar searchBar;

  @NonNull
  public final SearchView searchView;

  private FragmentHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ChipGroup hotSearchGroup, @NonNull RecyclerView newRv, @NonNull SearchBar searchBar,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.hotSearchGroup = hotSearchGroup;
    this.newRv = newRv;
    this.searchBar = searchBar;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; the parent, when given, only provides layout params, and the root is
    // added to it below only if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and id is updated before each, so on failure it names the first
    // view missing: if new_rv and search_view are both absent, new_rv is reported.
    missingId: {
      id = R.id.hot_search_group;
      ChipGroup hotSearchGroup = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchGroup == null) {
        break missingId;
      }

      id = R.id.new_rv;
      RecyclerView newRv = ViewBindings.findChildViewById(rootView, id);
      if (newRv == null) {
        break missingId;
      }

      id = R.id.search_bar;
      SearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a CoordinatorLayout.
      return new FragmentHomeBinding((CoordinatorLayout) rootView, hotSearchGroup, newRv,
          searchBar, searchView);
    }
    // Resolves the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
