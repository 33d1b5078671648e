/*
 * OK button of the JavaScript alert dialog; confirming the JsResult lets the page's alert call
 * return so the script can continue.
 */
package com.netease.vstore.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertOkListener implements DialogInterface.OnClickListener {
    final WebDialogChromeClient owner;
    final JsResult result;

    JsAlertOkListener(WebDialogChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
