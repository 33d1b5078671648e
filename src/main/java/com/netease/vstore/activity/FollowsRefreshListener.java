/*
 * Pull-to-refresh handler for the follow list that restarts loading through the activity's login
 * action instead of sending a request itself.
 */
package com.netease.vstore.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class FollowsRefreshListener extends PtrHandler {
    final ActivityMyFollowsList activity;

    FollowsRefreshListener(ActivityMyFollowsList activity) {
        this.activity = activity;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull reloads from the first page.
        activity.isLoadingMore = false;
        // isLoadingMore is cleared first so that the callback treats the reply as a replacement
        // and not as an append.
        activity.loginAction.onRetry();
    }
}
