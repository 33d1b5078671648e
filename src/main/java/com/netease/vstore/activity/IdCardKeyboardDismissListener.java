/*
 * Confirm button handler for the success dialog of IdCardCallback. It toggles the soft keyboard
 * with the HIDE_NOT_ALWAYS flag, then dismisses the dialog and clears the callback's dialog field.
 */
package com.netease.vstore.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class IdCardKeyboardDismissListener implements android.view.View.OnClickListener {

	final IdCardCallback owner;
	
	IdCardKeyboardDismissListener(IdCardCallback owner) {
        this.owner = owner;
    }
	
	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state rather than only hiding it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        owner.dialog.dismiss();
        owner.dialog = null;
	}

}
