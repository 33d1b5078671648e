/*
 * Slides the brand list and the slider container sideways as the animation runs, then resizes the
 * category container to fill the space left of the brand list. Child positions in both lists are
 * interpolated between the saved start and end points.
 */
package com.netease.vstore.activity;

import android.animation.ValueAnimator;

/**
 * 筛选页滑动动画 - 更新位置和宽度
 */
class ActivityPrdtFilterWidthUpdater implements ValueAnimator.AnimatorUpdateListener {

    final ActivityPrdtFilter filter;

    ActivityPrdtFilterWidthUpdater(ActivityPrdtFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float offset = (Float) animation.getAnimatedValue();
        // The animated value is an absolute offset, and sliderOffset holds the previous frame's
        // value. For example, going from 40 to 55 moves both views right by 15 and stores 55.
        filter.brandsList.setX(filter.brandsList.getX() + offset - filter.sliderOffset);
        filter.sliderContainer.setX(filter.sliderContainer.getX() + offset - filter.sliderOffset);
        filter.sliderOffset = offset;
        filter.interpolateChildPositions(
            filter.brandsList, filter.categoriesList,
            filter.brandsStartPoints, filter.brandsEndPoints,
            filter.categoriesStartPoints, filter.categoriesEndPoints,
            filter.maxSlideOffset
        );
        // The width is taken from the brand list's new X, so this must run after the list has
        // moved.
        filter.categoryContainerParams.width = (int) filter.brandsList.getX();
        filter.categoryContainer.setLayoutParams(filter.categoryContainerParams);
    }
}
