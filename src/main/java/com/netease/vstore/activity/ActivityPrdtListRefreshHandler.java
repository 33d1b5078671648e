/*
 * Restarts product-list loading on pull-to-refresh by showing a tip and calling the paging
 * helper's onRetry.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.vstore.helper.LoadingHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 下拉刷新
 */
class ActivityPrdtListRefreshHandler extends PtrHandler {

    final ActivityPrdtList list;

    ActivityPrdtListRefreshHandler(ActivityPrdtList list) {
        this.list = list;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        LoadingHelper.showTip("ProductList", "Refresh");
        list.pageHelper.onRetry();
    }

    @Override
    public View getContentView() {
        // Returns null, so this handler supplies no content view of its own.
        return null;
    }
}
