/*
 * Closes the order confirmation activity's commit dialog on click and drops the activity's
 * reference to it.
 */
package com.netease.vstore.activity;

import android.view.View;

class DismissPopupListener implements android.view.View.OnClickListener {

	final ActivityOrderConfirm activity;
	
	DismissPopupListener(ActivityOrderConfirm activity) {
        this.activity = activity;
    }
	
	@Override
	public void onClick(View v) {
		activity.commitDialog.dismiss();
		activity.commitDialog = null;
	}
}
