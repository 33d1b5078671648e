/*
 * Closes the id number dialog when its cancel button is tapped, if it is still showing.
 */
package com.netease.vstore.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	
	final IdNumberDialog dialog;
	
	CancelClickListener(IdNumberDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
