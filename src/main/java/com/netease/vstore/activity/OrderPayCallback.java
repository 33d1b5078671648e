/*
 * Receives the pay form after an order submit on the confirmation screen. Success passes the form
 * to OrderUtils.payAsync with the activity's dataChangeListener. Failure closes the screen, marks
 * the cached commit result as unpaid and opens the pay result page.
 */
package com.netease.vstore.activity;

import com.netease.service.network.RequestCallback;
import com.netease.service.protocol.meta.OrderCommit;
import com.netease.util.countdown.OrderUtils;
import com.netease.vstore.cache.CacheManager;

class OrderPayCallback implements RequestCallback<String> {

	final ActivityOrderConfirm activity;
	
	OrderPayCallback(ActivityOrderConfirm activity) {
        this.activity = activity;
    }
	
	@Override
	public void onSuccess(String result) {
		activity.dismissLoading();
		OrderUtils.payAsync(activity, result, activity.dataChangeListener);
	}

	@Override
	public void onError(int code, String msg) {
		activity.dismissLoading();
		activity.finish();
		// OrderCommitCallback caches this key before it sends the form request, so the object is
		// there on this path.
		OrderCommit commit = (OrderCommit) CacheManager.getInstance().get("order_commit_result");
		commit.paySuccess = 0;
		ActivityPayResult.start2(activity);
	}

	@Override
	public Object getTag() {
		return activity;
	}
}
