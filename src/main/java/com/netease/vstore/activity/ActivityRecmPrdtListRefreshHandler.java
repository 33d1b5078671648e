/*
 * On pull-to-refresh, shows the reconnect tip when isLoading is set, otherwise the reload tip when
 * isEnd is set, and then always calls releaseCache.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.vstore.helper.LoadingHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 推荐列表 - 下拉刷新
 */
class ActivityRecmPrdtListRefreshHandler extends PtrHandler {
    final ActivityRecmPrdtList list;

    ActivityRecmPrdtListRefreshHandler(ActivityRecmPrdtList list) {
        this.list = list;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (list.isLoading) {
            LoadingHelper.showReconnectTip();
        } else if (list.isEnd) {
            LoadingHelper.showReloadTip();
        }
        list.releaseCache();
    }

    @Override
    public View getContentView() {
        return null;
    }
}
