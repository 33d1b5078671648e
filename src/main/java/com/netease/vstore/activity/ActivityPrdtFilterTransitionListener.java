/*
 * When the tab animation ends, switches the selected tab between 0 and 1 and writes the matching
 * value into filterData.selectedIndex. It then recolours the tabs and runs the product search
 * again with empty id lists.
 */
package com.netease.vstore.activity;

import android.animation.Animator;

import com.netease.vstore.filter.ProductFeedList;

import java.util.ArrayList;

/**
 * 筛选页标签动画结束 - 切换标签并重新请求
 */
class ActivityPrdtFilterTransitionListener implements Animator.AnimatorListener {

    final ActivityPrdtFilter filter;

    ActivityPrdtFilterTransitionListener(ActivityPrdtFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Tab 1 stores selectedIndex 1, and tab 0 stores -1.
        if (filter.selectedTab == 0) {
            filter.selectedTab = 1;
            filter.filterData.selectedIndex = 1;
        } else {
            filter.selectedTab = 0;
            filter.filterData.selectedIndex = -1;
        }
        filter.updateTabColors();
        filter.showProgress();
        // filterType 1 searches within poId and listType. filterType 2 sends an empty id, type 0
        // and the title, which needs filterData to be a ProductFeedList. Any other type shows
        // progress but sends no search.
        switch (filter.filterType) {
            case 1:
                filter.searchProducts(new ArrayList(), new ArrayList(), -1, -1,
                    filter.filterData.selectedIndex, filter.poId, filter.listType, null
                );
                break;

            case 2: {
                filter.searchProducts(new ArrayList(), new ArrayList(), -1, -1,
                    filter.filterData.selectedIndex, "", 0, ((ProductFeedList) filter.filterData).title
                );
                break;
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
