/*
 * Passes LoadMoreHelper events on to a BaseListFragment: crossing the scroll threshold shows or
 * hides backToTopButton, and reaching the end of the list resumes refreshHelper's paging.
 */
package com.netease.vstore.fragment;

import android.view.View;

import com.netease.util.LoadMoreHelper;

class ListLoadStateListener implements LoadMoreHelper.OnLoadMoreListener {
    final BaseListFragment fragment;

    ListLoadStateListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollThreshold(boolean isThreshold) {
        if (isThreshold) {
            this.fragment.backToTopButton.setVisibility(View.VISIBLE);
        } else {
            this.fragment.backToTopButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {
        this.fragment.refreshHelper.resume();
    }
}
