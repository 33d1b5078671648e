/*
 * Waits for the share panel's exit animation to end, then posts the popup dismissal onto the
 * content view's message queue.
 */
package com.netease.vstore.helper;

import android.view.animation.Animation;

class ShareDialogDismisser implements Animation.AnimationListener {
	final ShareHelper owner;
	
	ShareDialogDismisser(ShareHelper owner) {
		this.owner = owner;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		owner.contentView.post(new DismissDialogRunnable(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
