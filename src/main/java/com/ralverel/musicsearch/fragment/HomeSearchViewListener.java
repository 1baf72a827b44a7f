/*
 * Relays each SearchView transition-state change, with its previous and new states, to
 * HomeFragment's static dispatcher, along with the fragment and back-press callback captured at
 * construction; it keeps no other state.
 */
package com.ralverel.musicsearch.fragment;

import androidx.activity.OnBackPressedCallback;

import com.google.android.material.search.SearchView;

public final class HomeSearchViewListener implements SearchView.TransitionListener {
    public final HomeFragment homeFragment;
    public final OnBackPressedCallback backCallback;


    public HomeSearchViewListener(HomeFragment homeFragment, BackPressCallback backCallback) {
        this.homeFragment = homeFragment;
        this.backCallback = backCallback;
    }

    @Override
    public void onStateChanged(SearchView searchView, SearchView.TransitionState previousState, SearchView.TransitionState newState) {
        HomeFragment.dispatchSearchTransition(homeFragment, backCallback, searchView, previousState, newState);
    }
}
