/*
 * Animates a view's layout height from fromHeight to toHeight, writing the new height into its
 * LayoutParams and requesting a layout on every animation step.
 */
package com.netease.vstore.view.animator;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows or shrinks a view's height from one value to another as the animation runs.
 */
public class ViewHeightAnimator extends Animation {
    private final View view;
    private final int fromHeight;
    private final int toHeight;

    public ViewHeightAnimator(View view, int fromHeight, int toHeight) {
        this.view = view;
        this.fromHeight = fromHeight;
        this.toHeight = toHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear between the two heights; for example, from 100 to 300 at 0.5 gives 200.
        view.getLayoutParams().height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
        view.requestLayout();
    }

    /**
     * Reports that the view's bounds change, because each step resizes the view.
     */
    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
