/*
 * Click handler that dismisses the order confirmation activity's commit dialog and then sets that
 * field to null.
 */
package com.netease.vstore.activity;

import android.view.View;

class DismissPopupClickListener implements android.view.View.OnClickListener {

	final ActivityOrderConfirm activity;
	
	DismissPopupClickListener(ActivityOrderConfirm activity) {
        this.activity = activity;
    }
	
	@Override
	public void onClick(View v) {
		activity.commitDialog.dismiss();
        activity.commitDialog = null;
	}
}
