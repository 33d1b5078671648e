/*
 * Chrome client for ActivityCustomWebView whose progress and title hooks do nothing, and whose
 * JavaScript dialog hooks build AlertDialogs on the activity.
 */
package com.netease.vstore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows JavaScript alert and confirm as native dialogs. Returning true makes the page wait until
 * its JsResult is resolved by a button or by dismissing the dialog.
 */
class WebDialogChromeClient extends WebChromeClient {
    final ActivityCustomWebView activity;

    WebDialogChromeClient(ActivityCustomWebView activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             final JsResult result) {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity);
        // The alert has a warning title and one confirm button; both its click listener and the
        // cancel path call confirm, so back or a tap outside also releases the page.
        localBuilder.setTitle("警告");
        localBuilder.setMessage(message);
        localBuilder.setPositiveButton("确认",
                new JsAlertOkListener(this, result));
        localBuilder.setCancelable(true);
        localBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                result.confirm();
            }
        });
        // The result of create() is unused; show() builds and shows a dialog of its own.
        localBuilder.create();
        localBuilder.show();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               final JsResult result) {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(
                activity);
        localBuilder.setTitle("确认");
        localBuilder.setMessage(message);
        localBuilder.setPositiveButton("确认",
                new JsConfirmOkListener(this, result));
        // The negative button goes to CancelJsResultListener, and cancelling with back or a tap
        // outside calls cancel, which makes the page's confirm call return false.
        localBuilder.setNegativeButton("取消",
                new CancelJsResultListener(this, result));
        localBuilder.setCancelable(true);
        localBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });
        localBuilder.create();
        localBuilder.show();
        return true;
    }
}
