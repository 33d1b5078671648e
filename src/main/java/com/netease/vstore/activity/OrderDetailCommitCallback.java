/*
 * Handles the reply to a pay request from the order detail screen, branching on the channel in the
 * reply. Channels 2 and 3 cache the result and fetch a pay form through the pay link, with the
 * reply going to the activity's payCallback. Channel 1 only hides loading and refreshes the title
 * bar. Any other channel opens the pay link in the pay web view.
 */
package com.netease.vstore.activity;

import com.netease.service.network.RequestCallback;
import com.netease.service.protocol.meta.OrderCommit;
import com.netease.service.request.RequestFactory;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.cache.CacheManager;
import com.neteaseyx.paopao.R;

class OrderDetailCommitCallback implements RequestCallback<OrderCommit> {

	final ActivityOrderDetail activity;
	
	OrderDetailCommitCallback(ActivityOrderDetail activity) {
        this.activity = activity;
    }
	
	@Override
	public void onSuccess(OrderCommit result) {
		if (result.payChannel == 2 || result.payChannel == 3) {
	    	// OrderDetailPayCallback reads this key on failure and sets paySuccess on the cached
	    	// object, so it is stored before the request.
	    	CacheManager.getInstance().put("order_commit_result", result);
	    	// Loading is not dismissed on this branch.
	    	RequestFactory.getInstance().sendContactRequest(activity.payCallback, result.payLink);
	    } else if (result.payChannel == 1){
	        activity.dismissLoading();
	        activity.initTitleBar();
	    } else {
			activity.dismissLoading();
	        ActivityPayWebView.startPay(activity, result.payLink, activity.getString(R.string.order_pay_title), result, result.payChannel);
	    }
	}

	@Override
	public void onError(int code, String msg) {
		activity.dismissLoading();
        DialogToastUtil.showFailureToast(activity, msg);
	}

	@Override
	public Object getTag() {
		return activity;
	}

}
