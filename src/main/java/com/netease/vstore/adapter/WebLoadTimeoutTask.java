/*
 * Runs on the Timer's thread when the web load times out and posts HideLoadingRunnable to the
 * activity's UI thread. It does nothing if the activity is null.
 */
package com.netease.vstore.adapter;

import java.util.TimerTask;

class WebLoadTimeoutTask extends TimerTask {
	
	final PostDetailAdapter outer;
	
	WebLoadTimeoutTask(PostDetailAdapter outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		if (outer.activity != null)
			outer.activity.runOnUiThread(new HideLoadingRunnable(this));
	}
}
