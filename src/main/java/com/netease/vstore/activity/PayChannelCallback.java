/*
 * Callback for a request whose reply is used only for its pay channel list on the confirmation
 * screen. On success it shows the channels when at least one is listed and ignores the rest of the
 * reply. On failure it shows the network string for -10000 and the cart_change_addr_fail string
 * for any other code, so the server's reason is not shown.
 */
package com.netease.vstore.activity;

import com.netease.service.network.RequestCallback;
import com.netease.service.protocol.meta.OrderToCommitVO;
import com.netease.util.common.DialogToastUtil;
import com.neteaseyx.paopao.R;

class PayChannelCallback implements RequestCallback<OrderToCommitVO> {

	final ActivityOrderConfirm activity;
	
	PayChannelCallback(ActivityOrderConfirm activity) {
        this.activity = activity;
    }
	
	@Override
	public void onSuccess(OrderToCommitVO pojo) {
		activity.dismissLoading();
        // An empty or missing channel array leaves the current channel views as they are.
        if (pojo.payChannel != null && pojo.payChannel.length > 0) {
            activity.showPayChannels(pojo.payChannel);
        }
	}

	@Override
	public void onError(int code, String reason) {
		activity.dismissLoading();
		switch (code) {
        case -10000:
            String errorTip = activity.getString(R.string.common_error_network);
            DialogToastUtil.showFailureToast(activity, errorTip);
            break;
        default:
            String tip = activity.getString(R.string.cart_change_addr_fail);
            DialogToastUtil.showFailureToast(activity, tip);
            break;
        }
	}

	@Override
	public Object getTag() {
		return activity;
	}
	
}
