/*
 * Button handler for a dialog shown for a web page JavaScript prompt. It confirms the held
 * JsResult, which lets the page continue, then cancels the activity's dialog.
 */
package com.netease.vstore.activity;

import android.view.View;
import android.webkit.JsResult;

class JsResultConfirmListener implements android.view.View.OnClickListener {

	final OnlineServiceChromeClient owner;
	final JsResult result;
	
	JsResultConfirmListener(OnlineServiceChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }
	
	@Override
	public void onClick(View v) {
		result.confirm();
		owner.activity.dialog.cancel();
	}
}
