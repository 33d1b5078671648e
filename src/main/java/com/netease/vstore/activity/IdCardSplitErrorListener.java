/*
 * Confirm button handler for the two-part error dialog from IdCardCallback; dismisses it and sets
 * the callback's dialog reference to null.
 */
package com.netease.vstore.activity;

import android.view.View;

class IdCardSplitErrorListener implements android.view.View.OnClickListener {

	final IdCardCallback owner;
	
	IdCardSplitErrorListener(IdCardCallback owner) {
        this.owner = owner;
    }

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
		owner.dialog = null;
	}
	
}
