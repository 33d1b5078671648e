package com.netease.vstore.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A tap on the failed-load note starts again from the first page.
 */
class ReloadHandler implements PullToRefreshBase.OnReloadListener {
    final ActivityAppMarket activity;

    ReloadHandler(ActivityAppMarket activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        activity.loadedPage = 0;
    }
}
