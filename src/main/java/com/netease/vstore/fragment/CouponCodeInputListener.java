/*
 * Receives the code typed into the coupon dialog, closes that dialog, hands the code and the
 * fragment's exchangeCallback to createDetailRequest, and shows a loading indicator that
 * CouponExchangeCallback hides when the response arrives.
 */
package com.netease.vstore.fragment;

import com.netease.service.request.RequestFactory;
import com.netease.vstore.view.CouponCodeDialog;

class CouponCodeInputListener implements CouponCodeDialog.CouponCodeListener {

    final CouponInputClickListener clickListener;

    CouponCodeInputListener(CouponInputClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCodeEntered(String code) {
        // inputDialog is set by CouponInputClickListener.onClick before the dialog is shown, so it
        // is non-null here.
        clickListener.inputDialog.dismiss();

        RequestFactory.getInstance().createDetailRequest(clickListener.fragment.exchangeCallback, code);
        clickListener.fragment.showLoading();
    }
}
