package com.netease.vstore.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The shop's API has no brand detail to ask for, so a load ends at once and the brand's detail is
 * bound only when one arrives (BrandCallback).
 */
class BrandLoadingHandler implements PullToRefreshBase.OnLoadingListener {
    final ActivityBrandDetail activity;

    BrandLoadingHandler(ActivityBrandDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading() {
        activity.listView.e();
    }
}
