/*
 * Sets the price sort from the header and reloads. A current sort of -1 sets query.count to -1,
 * any other value sets 1, and each case shows a tip naming its direction.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.vstore.helper.LoadingHelper;

/**
 * 根据价格排序
 */
class ActivityPrdtListPriceSortClickListener implements View.OnClickListener {

    final ActivityPrdtList list;

    ActivityPrdtListPriceSortClickListener(ActivityPrdtList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        if (list.sortHeader.getCurrentSort() == -1) {
            list.query.count = -1;
            LoadingHelper.showTipWithAction("ProductList", "PriceSort", "从低到高");
        } else {
            list.query.count = 1;
            LoadingHelper.showTipWithAction("ProductList", "PriceSort", "从高到低");
        }
        // query.count is set before onRetry, so the reload uses the new sort.
        list.showLoading(true);
        list.pageHelper.onRetry();
    }
}
