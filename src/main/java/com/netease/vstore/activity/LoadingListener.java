package com.netease.vstore.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.service.protocol.ProtocolManager;

/**
 * Loads the category's newest sales from the first page, unless a load is running.
 */
class LoadingListener implements PullToRefreshBase.OnLoadingListener {
    final ActivityNewList activity;

    LoadingListener(ActivityNewList activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading() {
        if (activity.loading) {
            return;
        }
        activity.loading = true;
        activity.pageNumber = 1;
        activity.lastLoadTime = System.currentTimeMillis();
        ProtocolManager.getInstance().requestPoList(null, 1, activity.categoryId);
    }
}
