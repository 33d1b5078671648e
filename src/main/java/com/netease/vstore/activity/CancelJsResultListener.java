/*
 * Dialog button handler that cancels the pending JavaScript dialog result, so the page's dialog
 * call ends as cancelled; the owning WebDialogChromeClient is stored but not read here.
 */
package com.netease.vstore.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class CancelJsResultListener implements DialogInterface.OnClickListener {
    final WebDialogChromeClient owner;
    final JsResult result;

    CancelJsResultListener(WebDialogChromeClient webDialogChromeClient,
            JsResult result2) {
        owner = webDialogChromeClient;
        result = result2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
