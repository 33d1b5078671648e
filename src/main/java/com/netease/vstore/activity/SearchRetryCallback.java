/*
 * Passes a load-more request from the list's BackToTopController on to historyHelper.resume.
 */
package com.netease.vstore.activity;

import com.netease.vstore.view.BackToTopController;

class SearchRetryCallback implements BackToTopController.LoadMoreListener {
    final ActivitySearchPrdtList2 activity;

    SearchRetryCallback(ActivitySearchPrdtList2 activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.historyHelper.resume();
    }
}
