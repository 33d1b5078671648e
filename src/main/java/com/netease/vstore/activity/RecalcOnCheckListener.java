/*
 * Checkbox listener that re-prices the order on every change, checked or unchecked, by calling the
 * activity's refreshOrder; the new state itself is not used.
 */
package com.netease.vstore.activity;

import android.widget.CompoundButton;

class RecalcOnCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

	final ActivityOrderConfirm activity;
	
	RecalcOnCheckListener(ActivityOrderConfirm activity) {
        this.activity = activity;
    }

	@Override
	public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
		activity.refreshOrder();
	}
	
}
