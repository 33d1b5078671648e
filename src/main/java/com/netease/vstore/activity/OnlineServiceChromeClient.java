package com.netease.vstore.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.netease.util.common.DialogToastUtil;
import com.neteaseyx.paopao.R;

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
        // The dialog's own button confirms the result and closes it.
        activity.dialog = DialogToastUtil.createSingleButtonDialog(activity, message, R.string.confirm,
                new JsResultConfirmListener(this, result));
        activity.dialog.setCancelable(false);
        activity.dialog.show();
        return true;
    }
}
