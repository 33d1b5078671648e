/*
 * View animation that moves along a quadratic Bezier curve while shrinking from full size to
 * nothing. For each frame, applyTransformation computes a point from the start, end and control
 * coordinates, then writes a scale-then-translate matrix into the Transformation.
 */
package com.netease.vstore.view.animator;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ShrinkTranslateAnimation extends Animation {
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private float currentX;
    private float currentY;

    public ShrinkTranslateAnimation(float startX, float startY, float endX, float endY) {
        super();
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        // The control point takes the start x and the end y, so the path bends toward the corner
        // (startX, endY) instead of running straight.
        currentX = startX;
        currentY = endY;
    }

    // Quadratic Bezier interpolation with currentPosition as the control point
    private float interpolate(float startPosition, float endPosition, float currentPosition, float interpolatedTime) {
        // Blends start toward control and control toward end by the same fraction, then blends
        // between those two; e.g. start 0, control 0, end 10 at 0.5 gives 0 and 5, then 2.5.
        return startPosition + (currentPosition - startPosition) * interpolatedTime
                + ((endPosition - currentPosition) * interpolatedTime + currentPosition - (startPosition
                + (currentPosition - startPosition) * interpolatedTime)) * interpolatedTime;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        float x = interpolate(startX, endX, currentX, interpolatedTime);
        float y = interpolate(startY, endY, currentY, interpolatedTime);
        // Scale is set before the translation is appended, so the offset stays in unscaled pixels;
        // at 0.25 the view is drawn at 75% size.
        matrix.setScale(1 - interpolatedTime, 1 - interpolatedTime);
        matrix.postTranslate(x, y);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }
}
