package com.netease.vstore.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

class SearchRefreshHandler extends in.srain.cube.views.ptr.c_2 {
    final ActivitySearchPrdtList2 activity;

    SearchRefreshHandler(ActivitySearchPrdtList2 activity) {
        this.activity = activity;
    }

    @Override
    public View a() {
        return null;
    }

    @Override
    public void a(PtrFrameLayout ptrFrameLayout) {
        // A refresh on this layout reruns the search through the history helper's onRetry.
        activity.historyHelper.onRetry();
    }
}
