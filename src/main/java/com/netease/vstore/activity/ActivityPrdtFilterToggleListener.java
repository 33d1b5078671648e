/*
 * Rebuilds the brand and category lists once the slide animation ends, swapping which list shows
 * three columns and which shows one. The point arrays are dropped first, then each list gets its
 * layout manager and matching adapter column count. Scroll positions are restored last, so they
 * apply to the new layouts.
 */
package com.netease.vstore.activity;

import android.animation.Animator;

/**
 * 筛选页滑动动画结束 - 切换列表布局
 */
class ActivityPrdtFilterToggleListener implements Animator.AnimatorListener {

    final ActivityPrdtFilter filter;
    final boolean expanded;

    ActivityPrdtFilterToggleListener(ActivityPrdtFilter filter, boolean expanded) {
        this.filter = filter;
        this.expanded = expanded;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // These point arrays are the ones the width updater interpolates between, and they
        // describe the layout that is about to be replaced.
        filter.brandsStartPoints = null;
        filter.brandsEndPoints = null;
        // When expanded, brands get three columns and categories get one; otherwise the counts
        // swap and reversedLayout is set.
        if (expanded) {
            filter.reversedLayout = false;
            filter.brandsList.setLayoutManager(filter.brandsTripleColumnManager);
            filter.brandAdapter.setColumns(filter.spacingD, filter.spacingB, 3);
            filter.categoriesList.setLayoutManager(filter.categoriesSingleColumnManager);
            filter.categoryAdapter.setColumns(filter.spacingC, filter.spacingA, 1);
        } else {
            filter.reversedLayout = true;
            filter.brandsList.setLayoutManager(filter.brandsSingleColumnManager);
            filter.brandAdapter.setColumns(filter.spacingD, filter.spacingB, 1);
            filter.categoriesList.setLayoutManager(filter.categoriesTripleColumnManager);
            filter.categoryAdapter.setColumns(filter.spacingC, filter.spacingA, 3);
        }
        filter.restoreScrollPositions();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
