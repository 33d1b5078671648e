/*
 * Handles a code entered in the coupon code dialog. It sends a request with the code, the order's
 * sku ids and the direct-buy key and flag, with the reply going to couponCallback, and then shows
 * a busy message.
 */
package com.netease.vstore.activity;

import com.netease.service.request.RequestFactory;
import com.netease.vstore.view.CouponCodeDialog;
import com.neteaseyx.paopao.R;

class PaymentPasswordListener implements CouponCodeDialog.CouponCodeListener {

	final ActivityOrderConfirm activity;

	PaymentPasswordListener(ActivityOrderConfirm activity) {
        this.activity = activity;
    }
	
	@Override
	public void onCodeEntered(String code) {
		RequestFactory.getInstance().createMetaListRequest(activity.couponCallback, code, activity.getSkuIds(), activity.directBuyKey, activity.directBuy);
		activity.showLoadingRes(R.string.busy);
	}
	
}
