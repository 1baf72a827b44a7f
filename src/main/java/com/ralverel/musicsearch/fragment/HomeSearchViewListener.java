package com.ralverel.musicsearch.fragment;

import androidx.activity.OnBackPressedCallback;

/**
 * Keeps the fragment and its back-press callback together for the search view.
 */
public final class HomeSearchViewListener implements com.google.android.material.search.ufecdu628ufeafufeab_2 {
    public final HomeFragment homeFragment;
    public final OnBackPressedCallback backCallback;


    public HomeSearchViewListener(HomeFragment homeFragment, BackPressCallback backCallback) {
        this.homeFragment = homeFragment;
        this.backCallback = backCallback;
    }
}
