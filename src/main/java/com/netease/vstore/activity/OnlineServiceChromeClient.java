package com.netease.vstore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the service page's JavaScript alerts as a native dialog, kept in the activity's dialog
 * field.
 */
class OnlineServiceChromeClient extends WebChromeClient {
    final ActivityOnlineService activity;

    OnlineServiceChromeClient(ActivityOnlineService activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        activity.dialog = new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                }).setCancelable(false).create();
        activity.dialog.show();
        return true;
    }
}
