/*
 * Clears the price sort by setting query.count to 0, then shows loading and reloads through the
 * paging helper's onRetry.
 */
package com.netease.vstore.activity;

import android.view.View;

/**
 * 重置价格排序
 */
class ActivityPrdtListResetClickListener implements View.OnClickListener {

    final ActivityPrdtList list;

    ActivityPrdtListResetClickListener(ActivityPrdtList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        list.showLoading(true);
        list.query.count = 0;
        list.pageHelper.onRetry();
    }
}
