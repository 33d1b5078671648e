/*
 * Handles a Boolean order-action response, and loading is hidden either way. Success cancels the
 * local push entry for the owner's pendingOrderId and posts an order refresh event. Failure shows
 * the server message with the failure bubble icon.
 */
package com.netease.vstore.fragment;

import com.netease.service.network.RequestCallback;
import com.netease.util.countdown.OrderUtils;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.helper.LocalPushManager;
import com.neteaseyx.paopao.R;

class OrderActionCallback implements RequestCallback<Boolean> {
    final FragmentOrderList owner;

    OrderActionCallback(FragmentOrderList owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Boolean result) {
        owner.hideLoading();
        // pendingOrderId is read when the response arrives, so it must still name the order the
        // request was sent for.
        LocalPushManager.getInstance().cancelEntry(owner.pendingOrderId);
        OrderUtils.postRefreshEvent();
    }

    @Override
    public void onError(int resultCode, String resultMessage) {
        owner.hideLoading();
        DialogToastUtil.showIconToast(owner.getActivity(),
                R.drawable.common_icon_bubble_failed, resultMessage);
    }

    @Override
    public Object getTag() {
        return owner;
    }
}
