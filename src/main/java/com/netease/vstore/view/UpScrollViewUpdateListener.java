/*
 * Shifts both items by the animated offset, with the second always viewHeight below the first; an
 * offset of -50 with a height of 100 places them at -50 and 50.
 */
package com.netease.vstore.view;

import android.animation.ValueAnimator;

class UpScrollViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final UpScrollView view;

    UpScrollViewUpdateListener(UpScrollView view) {
        this.view = view;
    }

    public void onAnimationUpdate(ValueAnimator animator) {
        float value = ((Float) animator.getAnimatedValue()).floatValue();
        this.view.secondItem.setY(((float) this.view.viewHeight) + value);
        this.view.firstItem.setY(value);
    }
}
