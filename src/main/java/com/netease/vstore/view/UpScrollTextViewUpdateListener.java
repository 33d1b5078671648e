/*
 * Moves both text views by the animated offset, keeping the second one viewHeight below the first;
 * for example, an offset of -30 with a height of 100 puts them at -30 and 70.
 */
package com.netease.vstore.view;

import android.animation.ValueAnimator;

class UpScrollTextViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final UpScrollTextView view;

    UpScrollTextViewUpdateListener(UpScrollTextView view) {
        this.view = view;
    }

    public void onAnimationUpdate(ValueAnimator animator) {
        float value = ((Float) animator.getAnimatedValue()).floatValue();
        this.view.secondTextView.setY(((float) this.view.viewHeight) + value);
        this.view.firstTextView.setY(value);
    }
}
