/*
 * OK button of the JavaScript confirm dialog; confirming the JsResult makes the page's confirm
 * call return true.
 */
package com.netease.vstore.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmOkListener implements DialogInterface.OnClickListener {
    final WebDialogChromeClient owner;
    final JsResult result;

    JsConfirmOkListener(WebDialogChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
