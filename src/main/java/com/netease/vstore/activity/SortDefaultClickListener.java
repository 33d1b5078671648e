/*
 * Restores default ordering on the search list: shows the sort bar, sets sortType to 0 and reloads
 * through historyHelper.onRetry.
 */
package com.netease.vstore.activity;

import android.view.View;

class SortDefaultClickListener implements View.OnClickListener {
    final ActivitySearchPrdtList2 activity;

    SortDefaultClickListener(ActivitySearchPrdtList2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setSortBarVisible(true);
        activity.searchParams.sortType = 0;
        activity.historyHelper.onRetry();
    }
}
