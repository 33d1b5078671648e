/*
 * Takes the string returned by the pay request and hands it to OrderUtils.payAsync, passing the
 * result activity both as context and as the third argument. On failure it only shows the message
 * as a toast.
 */
package com.netease.vstore.activity;

import com.netease.service.network.RequestCallback;
import com.netease.util.countdown.OrderUtils;
import com.netease.util.common.DialogToastUtil;

class PayUrlCallback implements RequestCallback<String> {
    final ActivityPayResult activity;

    PayUrlCallback(ActivityPayResult activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        // Loading is dismissed first on both paths, before the payment call or the toast.
        this.activity.dismissLoading();
        OrderUtils.payAsync(this.activity, result, this.activity);
    }

    @Override
    public void onError(int errorCode, String msg) {
        this.activity.dismissLoading();
        DialogToastUtil.showFailureToast(activity, msg);
    }

    @Override
    public Object getTag() {
        return this.activity;
    }
}
