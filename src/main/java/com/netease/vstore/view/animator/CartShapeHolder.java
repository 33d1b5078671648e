/*
 * Mutable record that pairs a View with position, scale and rotation values. The setters only
 * store numbers, and no code here applies them to the view.
 */
package com.netease.vstore.view.animator;

import android.view.View;

public class CartShapeHolder {
    private float x;
    private float y;
    private float scalex;
    private float scaley;
    private float rotate;
    private View shape;

    public CartShapeHolder(View shape) {
        this.shape = shape;
        // Scale starts at 1, so an untouched holder means unchanged size, while position and
        // rotation keep the float default of 0.
        this.scalex = 1;
        this.scaley = 1;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public View getShape() {
        return shape;
    }

    public void setShape(View shape) {
        this.shape = shape;
    }

    public float getScalex() {
        return scalex;
    }

    public void setScalex(float scalex) {
        this.scalex = scalex;
    }

    public float getScaley() {
        return scaley;
    }

    public void setScaley(float scaley) {
        this.scaley = scaley;
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }
}
