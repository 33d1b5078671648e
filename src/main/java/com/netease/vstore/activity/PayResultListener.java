/*
 * Receives the outcome of an asynchronous payment and writes it into the cached commit result as
 * paySuccess 1 or 0. It then closes the confirmation screen and opens the pay result page.
 */
package com.netease.vstore.activity;

import com.netease.service.protocol.meta.OrderCommit;
import com.netease.util.countdown.OrderUtils;
import com.netease.vstore.cache.CacheManager;
import com.netease.vstore.helper.PayResult;

class PayResultListener implements OrderUtils.PayCallback {

	final ActivityOrderConfirm activity;
	
	PayResultListener(ActivityOrderConfirm activity) {
        this.activity = activity;
    }

	@Override
	public void onResult(PayResult result) {
		// Needs order_commit_result to be cached already, as OrderCommitCallback does before
		// payment starts.
		OrderCommit commit = (OrderCommit) CacheManager.getInstance().get("order_commit_result");
		commit.paySuccess = result.isSuccess() ? 1 : 0;
		activity.finish();
		ActivityPayResult.start2(activity);
	}
}
