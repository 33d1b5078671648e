/*
 * Handles the receipt confirmation reply, dismissing loading in either case. Success calls the
 * activity's initTitleBar and then posts an order refresh event through OrderUtils, while failure
 * shows the server's message as a toast.
 */
package com.netease.vstore.activity;

import com.netease.service.protocol.meta.ConfirmReceiptResult;
import com.netease.service.network.RequestCallback;
import com.netease.util.countdown.OrderUtils;
import com.netease.util.common.DialogToastUtil;

class ReceiptConfirmCallback implements RequestCallback<ConfirmReceiptResult> {
    final ActivityOrderDetail activity;

    ReceiptConfirmCallback(ActivityOrderDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ConfirmReceiptResult response) {
        this.activity.dismissLoading();
        this.activity.initTitleBar();
        OrderUtils.postRefreshEvent();
    }

    @Override
    public void onError(int errorCode, String msg) {
        this.activity.dismissLoading();
        DialogToastUtil.showFailureToast(this.activity, msg);
    }

    @Override
    public Object getTag() {
        return this.activity;
    }
}
