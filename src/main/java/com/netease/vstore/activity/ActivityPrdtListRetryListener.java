/*
 * Forwards the back-to-top controller's load-more signal to the paging helper's resume.
 */
package com.netease.vstore.activity;

import com.netease.vstore.view.BackToTopController;

/**
 * 重试
 */
class ActivityPrdtListRetryListener implements BackToTopController.LoadMoreListener {
    final ActivityPrdtList list;

    ActivityPrdtListRetryListener(ActivityPrdtList list) {
        this.list = list;
    }

    @Override
    public void onLoadMore() {
        list.pageHelper.resume();
    }
}
