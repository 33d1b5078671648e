/*
 * Handles a Boolean order-change response. Loading is hidden in both cases. Success posts the
 * order refresh event and then a CartChangedEvent on the default EventBus. Failure shows the
 * server message with the failure bubble icon; the owner is returned as the tag.
 */
package com.netease.vstore.fragment;

import com.netease.service.network.RequestCallback;
import com.netease.util.countdown.OrderUtils;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.eventbus.events.CartChangedEvent;
import com.neteaseyx.paopao.R;

import de.greenrobot.event.EventBus;

class OrderChangedCallback implements RequestCallback<Boolean> {
    final FragmentOrderList owner;

    OrderChangedCallback(FragmentOrderList owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Boolean result) {
        owner.hideLoading();
        OrderUtils.postRefreshEvent();
        EventBus.getDefault().post(new CartChangedEvent());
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
