/*
 * Starts the next order page when the load-more helper fires. It is skipped while a load is
 * running or when pageNumber, the last hasNext, is 0. Clearing needsRefresh makes
 * OrderListCallback append instead of replace.
 */
package com.netease.vstore.fragment;

import com.netease.util.LoadMoreHelper;

class OrderLoadMoreListener implements LoadMoreHelper.OnLoadMoreListener {
    final FragmentOrderList owner;

    OrderLoadMoreListener(FragmentOrderList owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        if (owner.isLoading || owner.pageNumber == 0) {
            return;
        }
        owner.isLoading = true;
        owner.needsRefresh = false;
        owner.footerView.startLoading();
        owner.orderLoader.resume();
    }

    @Override
    public void onScrollThreshold(boolean top) {
    }
}
