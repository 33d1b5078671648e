/*
 * Switches the search list to price ordering and reloads it. A header sort of -1 maps to sortType
 * -1, and any other header value maps to 1; each case is logged with its order label.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.vstore.helper.LoadingHelper;

class PriceSortClickListener implements View.OnClickListener {
    final ActivitySearchPrdtList2 activity;

    PriceSortClickListener(ActivitySearchPrdtList2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setSortBarVisible(true);
        if (activity.sortHeader.getCurrentSort() == -1) {
            activity.searchParams.sortType = -1;
            LoadingHelper.showTipWithAction("ProductList", "PriceSort", "从低到高");
        } else {
            activity.searchParams.sortType = 1;
            LoadingHelper.showTipWithAction("ProductList", "PriceSort", "从高到低");
        }
        // SearchPagingLoader.execute copies sortType from the header again on every page request.
        activity.historyHelper.onRetry();
    }
}
