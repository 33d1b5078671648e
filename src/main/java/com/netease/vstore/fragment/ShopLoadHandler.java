package com.netease.vstore.fragment;

import com.netease.service.request.RequestFactory;
import com.netease.vstore.helper.OneTimeLoginAction;

import in.srain.cube.views.ptr.a.a_2;

/**
 * Loads shop info once. The reply goes to page.shopCallback, with pageTitle as the only string
 * argument.
 */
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
    public void onShowContent() {
        page.refreshLayout.a();
    }

    @Override
    public void onRefreshComplete() {
        page.refreshLayout.b();
        ((a_2) page.refreshLayout.getHeaderView()).a(page.refreshLayout);
    }

    @Override
    public void onShowEmpty() {
        page.refreshLayout.i();
    }

    @Override
    public void onShowError() {
        page.refreshLayout.g();
    }

    @Override
    public void onShowNetError() {
        page.refreshLayout.h();
    }
}
