/*
 * Network callback for the order-to-commit data on the order confirmation screen. On success it
 * hides loading, caches the reply under "cart_commit_order" and rebuilds the title bar. On failure
 * it hides loading, shows the reason and closes the screen.
 */
package com.netease.vstore.activity;

import com.netease.service.network.RequestCallback;
import com.netease.service.protocol.meta.OrderToCommitVO;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.cache.CacheManager;

class CartCommitCallback2 implements RequestCallback<OrderToCommitVO> {

	final ActivityOrderConfirm activity;
	
	CartCommitCallback2(ActivityOrderConfirm activity) {
        this.activity = activity;
    }
	
	@Override
	public void onSuccess(OrderToCommitVO pojo) {
		activity.dismissLoading();
		// The reply is cached before initTitleBar runs, so anything reading this key during the
		// rebuild sees the new data.
		CacheManager.getInstance().put("cart_commit_order", pojo);
		activity.initTitleBar();
	}

	@Override
	public void onError(int code, String reason) {
		activity.dismissLoading();
		DialogToastUtil.showFailureToast(activity, reason);
		activity.finish();
	}

	@Override
	public Object getTag() {
		return activity;
	}
	
}
