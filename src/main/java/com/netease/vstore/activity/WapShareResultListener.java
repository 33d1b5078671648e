/*
 * Reports the outcome of a WAP share to the user. Success shows the fixed success string, and
 * failure shows the message passed in; the channel argument is not used.
 */
package com.netease.vstore.activity;

import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.helper.ShareHelper;
import com.neteaseyx.paopao.R;

class WapShareResultListener implements ShareHelper.ShareCallback {

    final ActivityWapWebView view;

    WapShareResultListener(ActivityWapWebView view) {
        this.view = view;
    }

    @Override
    public void onShareResult(int channel, boolean success, String msg) {
        if (success) {
            DialogToastUtil.showSuccessToast(view, view.getString(R.string.share_tip_success));
        } else {
            DialogToastUtil.showFailureToast(view, msg);
        }
    }
}
