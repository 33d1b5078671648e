package com.netease.vstore.view.animator;

/**
 * A point on an animated path, as XYEvaluator computes it and ImageHolder applies it.
 */
public class XYHolder {
    private final float x;
    private final float y;

    public XYHolder(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
