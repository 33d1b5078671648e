/*
 * One-shot loader for the shop home page. run sends the update request for userId, shopId and
 * pageTitle with shopCallback. The state hooks switch refreshLayout between its content, empty and
 * error views.
 */
package com.netease.vstore.fragment;

import com.netease.service.request.RequestFactory;
import com.netease.vstore.helper.OneTimeLoginAction;

import in.srain.cube.views.ptr.a.RefreshHeaderView;

class ShopLoadHandler extends OneTimeLoginAction {
    final FragmentShopHomePage page;

    ShopLoadHandler(FragmentShopHomePage fragment) {
        page = fragment;
    }

    @Override
    protected void run() {
        RequestFactory.getInstance().sendUpdateAllRequest(page.shopCallback, page.userId, page.shopId, new String[]{page.pageTitle});
    }

    @Override
    public void onCancelled() {
        page.refreshLayout.showContent();
    }

    @Override
    public void onReset() {
        // Ends the refresh and then resets the header; the header view must be a
        // RefreshHeaderView.
        page.refreshLayout.refreshComplete();
        ((RefreshHeaderView) page.refreshLayout.getHeaderView()).onUIReset(page.refreshLayout);
    }

    @Override
    public void onLoginStart() {
        page.refreshLayout.showEmpty();
    }

    @Override
    public void onLoginRequired() {
        page.refreshLayout.showNetworkError();
    }

    @Override
    public void onLoginFailed() {
        page.refreshLayout.showServerError();
    }
}
