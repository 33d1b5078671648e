/*
 * Click handler that passes the current text of the id number box, as a string, to the activity's
 * checkIdNum.
 */
package com.netease.vstore.activity;

import android.view.View;

class IdNumVerifyClickListener implements android.view.View.OnClickListener {

	final ActivityOrderConfirm activity;
	
	IdNumVerifyClickListener(ActivityOrderConfirm activity) {
        this.activity = activity;
    }
	
	@Override
	public void onClick(View v) {
		activity.checkIdNum(activity.idNumEdit.getText().toString());
	}
}
