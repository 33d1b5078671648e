/*
 * Type evaluator that moves an XYHolder along a bounced arc, with x changing linearly and y
 * following two joined curves. Deltas, slope and bounce sizes are computed on the first call only
 * and reused by every later call on the same instance.
 */
package com.netease.vstore.view.animator;

import android.animation.TypeEvaluator;

import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.app.VstoreApp;

public class XYEvaluator implements TypeEvaluator<XYHolder> {
    private float deltaX;
    private float deltaY;
    private float slope;
    private float bounceHeight;
    private float currentY;
    private float currentX;
    private float bounceDepth;
    private boolean initialized = false;

    @Override
    public XYHolder evaluate(float fraction, XYHolder start, XYHolder end) {
        if (!initialized) {
            deltaX = end.getX() - start.getX();
            deltaY = end.getY() - start.getY();
            // Scaled so the linear term covers 1.3 * deltaY over the last 70% of deltaX.
            slope = deltaY * 1.3f / (0.7f * deltaX);
            bounceHeight = DisplayUtils.dpToPx(VstoreApp.getInstance(), 300.0f);
            bounceDepth = DisplayUtils.dpToPx(VstoreApp.getInstance(), 400.0f);
            initialized = true;
        }
        currentX = start.getX() + deltaX * fraction;
        // Rise during the first 30% of the path, then fall towards the target
        if (fraction < 0.3f) {
            currentY = start.getY() - deltaY * fraction + (0.3f - fraction) * fraction * bounceHeight;
        } else {
            // Both branches give startY - 0.3 * deltaY at 0.3, and at 1 the slope term is 1.3 *
            // deltaY, so y ends at end.getY(); e.g. deltaX = deltaY = 100 gives slope ≈ 1.857, and
            // 100 * 0.7 * 1.857 = 130.
            currentY = deltaX * (fraction - 0.3f) * slope + (start.getY() - deltaY * 0.3f) - (1 - fraction) * (fraction - 0.3f) * bounceDepth;
        }
        return new XYHolder(currentX, currentY);
    }
}
