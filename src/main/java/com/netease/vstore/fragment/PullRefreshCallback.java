package com.netease.vstore.fragment;

/**
 * A pulled list page: pulled down to refresh, or to its end to load more.
 */
public interface PullRefreshCallback {
    void onPullDownRefresh();

    void onLoadMore();
}
