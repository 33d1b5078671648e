/*
 * Click handler that dismisses the order confirmation activity's commit dialog and clears that
 * field to null afterwards.
 */
package com.netease.vstore.activity;

import android.view.View;

class PopupDismissListener2 implements android.view.View.OnClickListener {

	final ActivityOrderConfirm activity;
	
	PopupDismissListener2(ActivityOrderConfirm activity) {
        this.activity = activity;
    }
	
	@Override
	public void onClick(View v) {
		activity.commitDialog.dismiss();
        activity.commitDialog = null;
	}
}
