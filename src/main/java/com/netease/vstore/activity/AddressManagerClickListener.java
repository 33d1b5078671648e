/*
 * Click handler that asks the address manager activity to start address editing, passing the
 * clicked view's context and null as the address argument.
 */
package com.netease.vstore.activity;

import android.view.View;

class AddressManagerClickListener implements android.view.View.OnClickListener {

	final ActivityAddressManager activity;
	
	AddressManagerClickListener(ActivityAddressManager activity) {
        this.activity = activity;
    }
	
	@Override
	public void onClick(View v) {
		activity.startEditAddress(v.getContext(), null);
	}
}
