/*
 * Advances a ProgressDrawable by 0.035 every 35 ms, redrawing each time, until progress reaches
 * 0.8; from 0 that makes 22 redraws.
 */
package com.netease.vstore.view;

class ProgressRunnable implements Runnable {
	
	final ProgressDrawable drawable;
	
	ProgressRunnable(ProgressDrawable progressDrawable) {
		this.drawable = progressDrawable;
	}
	
	@Override
	public void run() {
		drawable.progress += 0.035f;
		if (drawable.progress < 0.8f) {
			drawable.invalidateSelf();
			drawable.handler.postDelayed(this, 35);
		} else {
			drawable.handler.removeCallbacks(this);
		}
	}
}
