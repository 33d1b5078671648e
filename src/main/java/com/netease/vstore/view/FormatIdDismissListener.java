/*
 * Handler for the bad-format error dialog's button: dismisses it and clears the id number dialog's
 * errorDialog reference.
 */
package com.netease.vstore.view;

import android.view.View;

class FormatIdDismissListener implements View.OnClickListener {
	
	final IdNumberClickListener owner;
	
	FormatIdDismissListener(IdNumberClickListener formatIdListener) {
		this.owner = formatIdListener;
	}
	
	@Override
	public void onClick(View v) {
		owner.owner.errorDialog.dismiss();
		owner.owner.errorDialog = null;
	}
	
}
