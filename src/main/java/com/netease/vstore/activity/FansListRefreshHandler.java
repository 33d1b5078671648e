/*
 * Pull-to-refresh handler for the fans list. Clearing loadingMore first makes FansListCallback
 * treat the result as a fresh first page, then loadHelper.onRetry starts the reload.
 */
package com.netease.vstore.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class FansListRefreshHandler extends PtrHandler {
    final ActivityFansList activity;

    FansListRefreshHandler(ActivityFansList activityFansList) {
        activity = activityFansList;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.loadingMore = false;
        activity.loadHelper.onRetry();
    }
}
