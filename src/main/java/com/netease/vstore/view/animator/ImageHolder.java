/*
 * Exposes a CartShapeHolder's x and y as one XYHolder value: getXY builds a new XYHolder on each
 * call, and setXY copies both coordinates.
 */
package com.netease.vstore.view.animator;

public class ImageHolder {
    private CartShapeHolder shape;

    public ImageHolder(CartShapeHolder shape) {
        this.shape = shape;
    }

    public void setXY(XYHolder xy) {
        shape.setX(xy.getX());
        shape.setY(xy.getY());
    }

    public XYHolder getXY() {
        return new XYHolder(shape.getX(), shape.getY());
    }

    public CartShapeHolder getShape() {
        return shape;
    }
}
