/*
 * Forwards the refresh layout's pull-to-refresh and load-more events straight to the matching
 * SearchDetailFragment methods, passing the same RefreshLayout. It holds no state besides that
 * fragment.
 */
package com.ralverel.musicsearch.fragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class SearchDetailRefreshListener implements OnRefreshListener, OnLoadMoreListener {
    public final SearchDetailFragment fragment;
    public SearchDetailRefreshListener(SearchDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.onRefresh(refreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.onLoadMore(refreshLayout);
    }

}
