/*
 * Click handler that dismisses the activity's commit dialog and sets the field to null, so the
 * activity no longer holds the dismissed dialog.
 */
package com.netease.vstore.activity;

import android.view.View;

class CouponDialogDismissListener implements android.view.View.OnClickListener {

	final ActivityOrderConfirm activity;
	
	CouponDialogDismissListener(ActivityOrderConfirm activity) {
        this.activity = activity;
    }
	
	@Override
	public void onClick(View v) {
		activity.commitDialog.dismiss();
        activity.commitDialog = null;
	}
}
