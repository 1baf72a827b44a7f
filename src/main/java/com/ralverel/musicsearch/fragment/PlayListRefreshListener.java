package com.ralverel.musicsearch.fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverel.musicsearch.databinding.FragmentPlaylistBinding;

/**
 * Routes pull-to-refresh and load-more from one layout to the static handlers on PlayListFragment.
 */
public final class PlayListRefreshListener implements ufef1ufe95u645u627.ufe99u644ufea9u62c_2, ufef1ufe95u645u627.ufeb5ufeb1ufeedu639_2 {

   /**
    * Stored as Object; it must be a PlayListFragment or the casts in the callbacks throw.
    */
   public final Object fragment;

   /**
    * Must be a FragmentPlaylistBinding for the same reason.
    */
   public final Object binding;

   @Override
   public final void ﺯﺵتﻝ(SmartRefreshLayout refreshLayout) {
      PlayListFragment.onRefresh((PlayListFragment) fragment,(FragmentPlaylistBinding) binding, refreshLayout);
   }

   @Override
   public final void ﻝبـق(u645u636ufeedu644.ufe99u644ufea9u62c_2 refreshLayout) {
      PlayListFragment.onLoadMore((PlayListFragment) fragment,(FragmentPlaylistBinding) binding, refreshLayout);
   }

   public PlayListRefreshListener(Object fragment1, Object binding1) {
      fragment = fragment1;
      binding = binding1;

   }
}
