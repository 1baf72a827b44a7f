/*
 * Forwards pull-to-refresh and load-more events from the refresh layout to the playlist fragment,
 * passing along the binding the listener was built with.
 */
package com.ralverel.musicsearch.fragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.ralverel.musicsearch.databinding.FragmentPlaylistBinding;

public final class PlayListRefreshListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener, com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {

   /**
    * Both fields are typed Object and cast on every event, so anything but a PlayListFragment and
    * a FragmentPlaylistBinding fails with ClassCastException at the first event.
    */
   public final Object fragment;

   public final Object binding;

   @Override
   public final void onRefresh(RefreshLayout refreshLayout) {
      ((PlayListFragment) fragment).onRefresh((FragmentPlaylistBinding) binding, refreshLayout);
   }

   @Override
   public final void onLoadMore(RefreshLayout refreshLayout) {
      ((PlayListFragment) fragment).onLoadMore((FragmentPlaylistBinding) binding, refreshLayout);
   }

   public PlayListRefreshListener(Object fragment1, Object binding1) {
      fragment = fragment1;
      binding = binding1;

   }
}
