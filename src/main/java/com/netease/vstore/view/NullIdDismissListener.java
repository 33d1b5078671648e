/*
 * Handler for the empty-input error dialog's button: dismisses it and clears the dialog's
 * errorDialog reference.
 */
package com.netease.vstore.view;

import android.view.View;

class NullIdDismissListener implements View.OnClickListener {
	
	final IdNumberClickListener owner;
	
	NullIdDismissListener(IdNumberClickListener nullIdListener) {
		this.owner = nullIdListener;
	}
	
	@Override
	public void onClick(View v) {
		owner.owner.errorDialog.dismiss();
		owner.owner.errorDialog = null;
	}

}
