package com.netease.vstore.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.c_2;

/**
 * Pull-to-refresh handler for the fans list.
 */
class FansListRefreshHandler extends c_2 {
    final ActivityFansList activity;

    FansListRefreshHandler(ActivityFansList activityFansList) {
        activity = activityFansList;
    }

    @Override
    public View a() {
        return null;
    }

    @Override
    public void a(PtrFrameLayout frame) {
        // Cleared before the refresh so the result replaces the list instead of being appended.
        activity.loadingMore = false;
        activity.loadHelper.refresh();
    }
}
