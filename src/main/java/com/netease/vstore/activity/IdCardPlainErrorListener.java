/*
 * Confirm button handler for the one-message error dialog from IdCardCallback; it dismisses that
 * dialog and clears the callback's field.
 */
package com.netease.vstore.activity;

import android.view.View;

class IdCardPlainErrorListener implements android.view.View.OnClickListener {

	final IdCardCallback owner;
	
	IdCardPlainErrorListener(IdCardCallback owner) {
        this.owner = owner;
    }

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
		owner.dialog = null;
	}
}
