/*
 * Starts the next fans page when the list nears its end. loadingMore acts as a guard, so a second
 * trigger before FansListCallback clears it does not resume loadHelper again; scroll thresholds
 * are ignored.
 */
package com.netease.vstore.activity;

import com.netease.util.LoadMoreHelper;

class FansListLoadMoreListener implements LoadMoreHelper.OnLoadMoreListener {
    final ActivityFansList activity;

    FansListLoadMoreListener(ActivityFansList activityFansList) {
        activity = activityFansList;
    }

    @Override
    public void onLoadMore() {
        if (!activity.loadingMore) {
            activity.loadingMore = true;
            activity.loadHelper.resume();
        }
    }

    @Override
    public void onScrollThreshold(boolean thresholdReached) {
    }
}
