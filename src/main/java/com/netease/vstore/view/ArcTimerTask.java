/*
 * Timer task that turns the view's stroke 5 degrees per run and requests a redraw.
 */
package com.netease.vstore.view;

import java.util.TimerTask;

class ArcTimerTask extends TimerTask {

	final ArcLoadingView view;
	
	ArcTimerTask(ArcLoadingView view){
		this.view = view;
	}
	@Override
	public void run() {
		view.rotation+=5;
		view.postInvalidate();
	}

}
