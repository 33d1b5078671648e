/*
 * Receives the pay form for an order paid from the order detail screen. On success it hands the
 * form to OrderUtils.payAsync with the activity as the result callback. On failure it shows the
 * message, marks the cached commit result as unpaid and opens the pay result page.
 */
package com.netease.vstore.activity;

import com.netease.service.network.RequestCallback;
import com.netease.service.protocol.meta.OrderCommit;
import com.netease.util.countdown.OrderUtils;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.cache.CacheManager;

class OrderDetailPayCallback implements RequestCallback<String> {

	final ActivityOrderDetail activity;
	
	OrderDetailPayCallback(ActivityOrderDetail activity) {
        this.activity = activity;
    }
	
	@Override
	public void onSuccess(String result) {
		activity.dismissLoading();
		OrderUtils.payAsync(activity, result, activity);
	}

	@Override
	public void onError(int code, String msg) {
		activity.dismissLoading();
        DialogToastUtil.showFailureToast(activity, msg);
        // This relies on order_commit_result having been cached before the form request, as
        // OrderDetailCommitCallback does.
        OrderCommit commit = (OrderCommit) CacheManager.getInstance().get("order_commit_result");
        commit.paySuccess = 0;
        ActivityPayResult.start2(activity);
	}

	@Override
	public Object getTag() {
		return activity;
	}

}
