/*
 * Adapts StringLoginAction to the coupon list. execute issues the list request for a given cursor
 * and the current filter, and the other overrides switch the refresh layout between content,
 * custom, error and refresh-complete states.
 */
package com.netease.vstore.fragment;

import com.netease.service.request.RequestFactory;
import com.netease.vstore.helper.StringLoginAction;

class CouponPageHelper extends StringLoginAction {
    final CouponFragment fragment;

    CouponPageHelper(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void execute(String nextId) {
        // Results go to couponListCallback; other callers in the package pass a null nextId to get
        // the first page.
        RequestFactory.getInstance().createTaggedRequest(fragment.couponListCallback, nextId, fragment.filterIndex);
    }

    @Override
    public void onCancelled() {
        fragment.refreshLayout.showContent();
    }

    @Override
    public void onReset() {
        fragment.refreshLayout.refreshComplete();
    }

    @Override
    public void onLoginStart() {
        // Shows the custom state, which CouponInfoCallback configures as the empty-coupons view.
        fragment.refreshLayout.showCustomState();
    }

    @Override
    public void onLoginRequired() {
        fragment.refreshLayout.showNetworkError();
    }

    @Override
    public void onLoginFailed() {
        fragment.refreshLayout.showServerError();
    }
}
