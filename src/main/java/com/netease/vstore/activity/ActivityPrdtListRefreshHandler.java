package com.netease.vstore.activity;

import android.view.View;

import com.netease.vstore.helper.LoadingHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.c_2;

/**
 * 下拉刷新
 */
class ActivityPrdtListRefreshHandler extends c_2 {

    final ActivityPrdtList list;

    ActivityPrdtListRefreshHandler(ActivityPrdtList list) {
        this.list = list;
    }

    @Override
    public void a(PtrFrameLayout frame) {
        LoadingHelper.showTip("ProductList", "Refresh");
        list.pageHelper.reload();
    }

    @Override
    public View a() {
        return null;
    }
}
