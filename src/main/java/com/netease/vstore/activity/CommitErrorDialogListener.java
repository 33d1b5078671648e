/*
 * Button handler for the error dialog held by OrderCommitCallback. It finishes the order
 * confirmation activity, dismisses the dialog and clears the callback's reference to it.
 */
package com.netease.vstore.activity;

import android.view.View;

class CommitErrorDialogListener implements android.view.View.OnClickListener {

	final OrderCommitCallback owner;
	
	CommitErrorDialogListener(OrderCommitCallback owner) {
        this.owner = owner;
    }
	
	@Override
	public void onClick(View v) {
		owner.activity.finish();
        owner.dialog.dismiss();
        owner.dialog = null;
	}

}
