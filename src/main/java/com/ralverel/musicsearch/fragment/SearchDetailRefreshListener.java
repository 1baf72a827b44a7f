package com.ralverel.musicsearch.fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import listener.LoadMoreListener;
import listener.RefreshListener;
import refresh.RefreshLayoutHandle;

/**
 * Forwards refresh and load-more gestures to the fragment's static handlers, so the paging state
 * stays in the fragment.
 */
public final class SearchDetailRefreshListener implements RefreshListener, LoadMoreListener {
    public final SearchDetailFragment fragment;
    public SearchDetailRefreshListener(SearchDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(SmartRefreshLayout refreshLayout) {
        SearchDetailFragment.onRefresh(fragment, refreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayoutHandle refreshLayout) {
        SearchDetailFragment.onLoadMore(fragment, refreshLayout);
    }

}
