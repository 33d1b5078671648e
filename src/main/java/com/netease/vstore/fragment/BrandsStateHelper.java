/*
 * Connects the brand page's pull-to-refresh layout to OneTimeLoginAction. Each state callback
 * switches the layout to the matching empty, error, content or hidden-loading view. run() sends
 * the brand-list request, and the result goes to the fragment's brandCallback.
 */
package com.netease.vstore.fragment;

import com.netease.service.request.RequestFactory;
import com.netease.vstore.helper.OneTimeLoginAction;

class BrandsStateHelper extends OneTimeLoginAction {

    final FragmentBrands outerFragment;

    BrandsStateHelper(FragmentBrands outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onLoginStart() {
        outerFragment.ptrLayout.showEmpty();
    }

    @Override
    public void onLoginRequired() {
        outerFragment.ptrLayout.showNetworkError();
    }

    @Override
    public void onLoginFailed() {
        outerFragment.ptrLayout.showServerError();
    }

    @Override
    public void onCancelled() {
        outerFragment.ptrLayout.showContent();
    }

    @Override
    public void onReset() {
        outerFragment.ptrLayout.hideLoading();
    }

    /**
     * Sends the request with type 2; the response arrives at brandCallback, which is a
     * BrandListCallback.
     */
    @Override
    protected void run() {
        //请求品牌列表
        RequestFactory.getInstance().createIdListRequest(outerFragment.brandCallback, 2);
    }
}
