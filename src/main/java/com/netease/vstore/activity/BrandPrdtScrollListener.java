/*
 * Reacts to LoadMoreHelper events for the brand list: a load-more switches the activity to
 * empty-state mode, and the scroll threshold toggles the back-to-top button.
 */
package com.netease.vstore.activity;

import com.netease.util.LoadMoreHelper;

class BrandPrdtScrollListener implements LoadMoreHelper.OnLoadMoreListener {
    final ActivityBrandPrdtList activity;

    BrandPrdtScrollListener(ActivityBrandPrdtList activityBrandPrdtList) {
        this.activity = activityBrandPrdtList;
    }

    @Override
    public void onLoadMore() {
        // startOffset comes from poDetail.hasNext, so 1 means another page exists; isLoading keeps
        // this from firing while a request is pending.
        if (this.activity.productQuery.startOffset == 1 && !this.activity.isLoading) {
            this.activity.switchToEmptyState();
        }
    }

    @Override
    public void onScrollThreshold(boolean z) {
        if (z) {
            // 0 is View.VISIBLE and 8 is View.GONE.
            this.activity.backToTopView.setVisibility(0);
        } else {
            this.activity.backToTopView.setVisibility(8);
        }
    }
}
