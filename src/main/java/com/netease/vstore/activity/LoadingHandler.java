package com.netease.vstore.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Loads the first page of recommended apps. The shop offers no app list, so the load ends at
 * once with the no-app note.
 */
class LoadingHandler implements PullToRefreshBase.OnLoadingListener {
    final ActivityAppMarket activity;

    LoadingHandler(ActivityAppMarket activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading() {
        activity.loadedPage = 1;
        activity.isRefreshing = false;
        activity.listView.f();
    }
}
