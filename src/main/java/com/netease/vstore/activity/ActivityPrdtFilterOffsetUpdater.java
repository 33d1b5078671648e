/*
 * Moves the all-brands and global-brands tags in opposite vertical directions on each frame. Each
 * tag is placed at its fixed start or end position, shifted by the animated value, so repeated
 * frames never add up. Which tag rises depends on the selected tab.
 */
package com.netease.vstore.activity;

import android.animation.ValueAnimator;

/**
 * 筛选页标签动画 - 更新位置
 */
class ActivityPrdtFilterOffsetUpdater implements ValueAnimator.AnimatorUpdateListener {

    final ActivityPrdtFilter filter;
    final float startOffset, endOffset;

    ActivityPrdtFilterOffsetUpdater(ActivityPrdtFilter filter, float startOffset, float endOffset) {
        this.filter = filter;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // With tab 0 selected, allBrandsTag rises and globalBrandsTag falls; for example, start
        // 100, end 200 and value 30 place them at 70 and 230.
        if (filter.selectedTab == 0) {
            filter.allBrandsTag.setY(startOffset - value);
            filter.globalBrandsTag.setY(endOffset + value);
        } else {
            filter.allBrandsTag.setY(startOffset + value);
            filter.globalBrandsTag.setY(endOffset - value);
        }
    }
}
