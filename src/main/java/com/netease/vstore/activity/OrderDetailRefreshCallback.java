/*
 * Callback for a boolean request from the order detail screen. Success hides loading and rebuilds
 * the title bar whatever the boolean's value; failure hides loading and shows the message in a
 * toast.
 */
package com.netease.vstore.activity;

import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;

class OrderDetailRefreshCallback implements RequestCallback<Boolean> {

	final ActivityOrderDetail activity;
	
	OrderDetailRefreshCallback(ActivityOrderDetail activity) {
        this.activity = activity;
    }
	
	@Override
	public void onSuccess(Boolean result) {
		activity.dismissLoading();
        activity.initTitleBar();			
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
