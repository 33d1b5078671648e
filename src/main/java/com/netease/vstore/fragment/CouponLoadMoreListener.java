/*
 * Fetches the next coupon page when LoadMoreHelper reports that the list end was reached. It does
 * nothing while a request is in flight or when hasNext is not 1.
 */
package com.netease.vstore.fragment;

import com.netease.util.LoadMoreHelper;

class CouponLoadMoreListener implements LoadMoreHelper.OnLoadMoreListener {
    final CouponFragment fragment;

    CouponLoadMoreListener(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.loadingMore || fragment.reloading || fragment.hasNext != 1) {
            return;
        }
        // Set before resume so that repeated scroll events are ignored until the callback clears
        // the flag.
        fragment.loadingMore = true;
        fragment.loadMoreView.startLoading();
        fragment.pageHelper.resume();
    }

    @Override
    public void onScrollThreshold(boolean bottomVisible) {

    }
}
