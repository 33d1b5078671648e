package com.netease.vstore.activity;

import android.view.View;

import com.netease.util.LoadMoreHelper;

class FollowsLoadMoreListener implements LoadMoreHelper.OnLoadMoreListener {
    final ActivityMyFollowsList activity;

    FollowsLoadMoreListener(ActivityMyFollowsList activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // One next page at a time, and only while the server says there is one.
        if (activity.hasMore && !activity.isLoadingMore) {
            activity.isLoadingMore = true;
            activity.footerView.startLoading();
            activity.loginAction.resume();
        }
    }

    @Override
    public void onScrollThreshold(boolean reached) {
        activity.backToTopButton.setVisibility(reached ? View.VISIBLE : View.GONE);
    }
}
