/*
 * Handles the receipt-confirmation response for the order list. Loading is hidden in both cases.
 * Success posts an order refresh event; failure shows the server message in a failure toast. The
 * owner fragment is returned as the request tag.
 */
package com.netease.vstore.fragment;

import com.netease.service.protocol.meta.ConfirmReceiptResult;
import com.netease.service.network.RequestCallback;
import com.netease.util.countdown.OrderUtils;
import com.netease.util.common.DialogToastUtil;

class ConfirmReceiptCallback implements RequestCallback<ConfirmReceiptResult> {
    final FragmentOrderList owner;

    ConfirmReceiptCallback(FragmentOrderList owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ConfirmReceiptResult result) {
        owner.hideLoading();
        OrderUtils.postRefreshEvent();
    }

    @Override
    public void onError(int resultCode, String resultMessage) {
        owner.hideLoading();
        DialogToastUtil.showFailureToast(owner.getActivity(), resultMessage);
    }

    @Override
    public Object getTag() {
        return owner;
    }
}
