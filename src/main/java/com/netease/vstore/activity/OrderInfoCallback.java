/*
 * Loads the order-to-commit data that fills the confirmation screen. On success it stores the
 * reply on the activity and shows the final price, the pay channels with price details, the gift
 * money text, the product list and the address. It then updates the identity section from
 * needVerify. Errors show the common_error_network string for code -10000 and the server's reason
 * for any other code.
 */
package com.netease.vstore.activity;

import com.netease.service.network.RequestCallback;
import com.netease.service.protocol.meta.OrderToCommitVO;
import com.netease.util.common.DialogToastUtil;
import com.neteaseyx.paopao.R;

import java.util.Arrays;

class OrderInfoCallback implements RequestCallback<OrderToCommitVO> {

	final ActivityOrderConfirm activity;
	
	OrderInfoCallback(ActivityOrderConfirm activity) {
        this.activity = activity;
    }
	
	@Override
	public void onSuccess(OrderToCommitVO pojo) {
		activity.dismissLoading();
		activity.orderToCommit = pojo;
        activity.realPriceText.setText(String.valueOf(activity.orderToCommit.finalPrice));
        // Pay channels and price details are bound only when the reply lists at least one channel.
        if(pojo.payChannel != null && pojo.payChannel.length > 0){
        	activity.showPayChannels(pojo.payChannel);
        	activity.bindPriceDetails();
        }
        if (pojo != null) {
            activity.updateGiftText(pojo.giftMoneyTotal, pojo.giftCanUse);
        }
        // The list is cleared before adding, so a repeated load replaces the items instead of
        // appending, and the adapter is told afterwards.
        activity.commitItems.clear();
        activity.commitItems.addAll(Arrays.asList(pojo.prdtList));
        activity.orderAdapter.notifyDataSetChanged();
        // The address from this reply replaces any address the activity held, before bindAddress
        // draws it.
        activity.address = pojo.address;
        activity.bindAddress();
        activity.updateIdentityState(activity.orderToCommit.needVerify == 1);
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
            String tip = reason;
            DialogToastUtil.showFailureToast(activity, tip);
            break;
        }
	}

	@Override
	public Object getTag() {
		return activity;
	}
	
}
