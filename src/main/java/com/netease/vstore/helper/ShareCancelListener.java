/*
 * Click handler that closes the share panel through the owner's animated dismissal.
 */
package com.netease.vstore.helper;

import android.view.View;

class ShareCancelListener implements View.OnClickListener {
	final ShareHelper owner;
	
	ShareCancelListener(ShareHelper owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		owner.dismissAnimated();
	}
}
