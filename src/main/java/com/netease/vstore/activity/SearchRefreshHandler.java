/*
 * Connects pull-to-refresh on the search list to a reload: starting a refresh calls
 * historyHelper.onRetry, the same reload the sort buttons trigger.
 */
package com.netease.vstore.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

class SearchRefreshHandler extends in.srain.cube.views.ptr.PtrHandler {
    final ActivitySearchPrdtList2 activity;

    SearchRefreshHandler(ActivitySearchPrdtList2 activity) {
        this.activity = activity;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        activity.historyHelper.onRetry();
    }
}
