/*
 * Holds a bitmap with a rotation in degrees and derives the drawing matrix and displayed size from
 * them.
 */
package com.netease.vstore.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotatableBitmap {
	private int rotation;
	
	private Bitmap bitmap;
	
	public RotatableBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		this.rotation = 0;
	}
	
	public void setRotation(int rotation) {
		this.rotation = rotation;
	}
	
	public int getRotation() {
		return this.rotation;
	}
	
	public Bitmap getBitmap() {
		return this.bitmap;
	}
	
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	/**
	 * Moves the bitmap centre to the origin, rotates, then moves it to the centre of the display
	 * box. For 400x300 at 90 degrees: translate (-200,-150), rotate, then translate (150,200).
	 * Rotation 0 yields the identity matrix.
	 */
	public Matrix getRotationMatrix() {
		Matrix matrix = new Matrix();
		
		if (this.rotation != 0) {
			matrix.preTranslate(-(bitmap.getWidth() / 2), -(bitmap.getHeight() / 2));
			matrix.postRotate(this.rotation);
			matrix.postTranslate(getDisplayWidth() / 2, getDisplayHeight() / 2);
		}
		
		return matrix;
	}
	
	/**
	 * Odd multiples of 90 count as sideways, so 90 and 270 swap width and height while 180 does
	 * not.
	 */
	public boolean isSideways() {
		return this.rotation / 90 % 2 == 0 ? false : true;
	}
	
	public int getDisplayHeight() {
		return isSideways() ? this.bitmap.getWidth() : this.bitmap.getHeight();
	}
	
	public int getDisplayWidth() {
		return isSideways() ? this.bitmap.getHeight() : this.bitmap.getWidth();
	}
}
