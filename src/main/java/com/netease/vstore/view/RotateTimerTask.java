/*
 * Timer task that turns the view 3 degrees per run and asks its handler for a redraw.
 */
package com.netease.vstore.view;

import java.util.TimerTask;

class RotateTimerTask extends TimerTask{
	
	final RotatingBitmapView view;
	
	RotateTimerTask(RotatingBitmapView view){
		this.view = view;
	}
	
	@Override
	public void run() {
		view.rotation += 3;
		view.handler.sendEmptyMessage(0);
	}

}
