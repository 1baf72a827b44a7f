/*
 * Closes the home screen's search view on back press. It is built disabled, so back presses reach
 * it only after other code enables it.
 */
package com.ralverel.musicsearch.fragment;

import androidx.activity.OnBackPressedCallback;

import com.ralverel.musicsearch.databinding.FragmentHomeBinding;

public final class BackPressCallback extends OnBackPressedCallback {
   public final FragmentHomeBinding binding;

   public BackPressCallback(FragmentHomeBinding binding) {
      super(false);
      this.binding = binding;
   }

   @Override
   public final void handleOnBackPressed() {
      binding.searchView.hide();
   }
}
