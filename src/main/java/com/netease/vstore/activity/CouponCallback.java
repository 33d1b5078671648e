/*
 * Callback for a coupon code lookup on the order confirmation screen. A non-null reply closes the
 * code input dialog if it is open, shows the coupon name, stores its user coupon id and re-prices
 * the order. Errors show a coupon toast that also receives the error code.
 */
package com.netease.vstore.activity;

import com.netease.service.network.RequestCallback;
import com.netease.service.protocol.meta.CouponVO;
import com.netease.util.common.DialogToastUtil;

class CouponCallback implements RequestCallback<CouponVO> {

	final ActivityOrderConfirm activity;
	
	CouponCallback(ActivityOrderConfirm activity) {
        this.activity = activity;
    }
	
	@Override
	public void onSuccess(CouponVO pojo) {
		activity.dismissLoading();
        // A null success body only hides loading and leaves the current coupon choice unchanged.
        if (pojo != null) {
            if (activity.inputDialog.isShowing()) {
                activity.inputDialog.dismiss();
            }
            activity.giftMoneyDetailText.setText(pojo.name);
            activity.couponId = pojo.userCouponId;
            activity.refreshOrder();
        }
	}
	
	@Override
	public void onError(int code, String reason) {
		activity.dismissLoading();
		DialogToastUtil.showCouponErrorToast(activity, code, reason);
	}

	@Override
	public Object getTag() {
		return activity;
	}
}
