/*
 * Hides the adapter's stateLayout on the UI thread after the web load timeout fires, reaching the
 * adapter through the task.
 */
package com.netease.vstore.adapter;

import android.view.View;

class HideLoadingRunnable implements Runnable {
	
	final WebLoadTimeoutTask timeoutTask;
	
	HideLoadingRunnable(WebLoadTimeoutTask timeoutTask) {
		this.timeoutTask = timeoutTask;
	}

	@Override
	public void run() {
		timeoutTask.outer.stateLayout.setVisibility(View.GONE);
	}
}
