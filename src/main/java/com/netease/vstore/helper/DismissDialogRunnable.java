/*
 * Runs after the share panel's exit animation and dismisses the owner's popup, skipping it when
 * null or already hidden.
 */
package com.netease.vstore.helper;

class DismissDialogRunnable implements Runnable {
	final ShareDialogDismisser animationListener;
	
	DismissDialogRunnable(ShareDialogDismisser animationListener) {
		this.animationListener = animationListener;
	}
	
	@Override
	public void run() {
		if (animationListener.owner.popupWindow != null && animationListener.owner.popupWindow.isShowing()) {
			animationListener.owner.popupWindow.dismiss();
		}
	}
}
