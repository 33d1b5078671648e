/*
 * Ties the order confirmation button to a checkbox: on every change the button's enabled state is
 * set to the box's checked state, so unchecking disables it.
 */
package com.netease.vstore.activity;

import android.widget.CompoundButton;

class CheckedEnableListener implements android.widget.CompoundButton.OnCheckedChangeListener {

	final ActivityOrderConfirm activity;
	
	CheckedEnableListener(ActivityOrderConfirm activity) {
        this.activity = activity;
    }

	@Override
	public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
		activity.confirmOrderButton.setEnabled(isChecked);
	}
}
