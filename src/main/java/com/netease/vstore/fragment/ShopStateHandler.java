package com.netease.vstore.fragment;

import com.netease.service.request.RequestFactory;
import com.netease.vstore.helper.IntLoginAction;

/**
 * Paged shop product loader. shopInfo must be loaded before execute runs, since its shopId is read
 * there.
 */
class ShopStateHandler extends IntLoginAction {
    final FragmentShopHomePage page;

    ShopStateHandler(FragmentShopHomePage fragment) {
        page = fragment;
    }

    @Override
    protected void execute(int targetState) {
        // targetState goes in the slot that ShopLoadMoreListener fills with nextPageIndex.
        RequestFactory.getInstance().createFilteredListRequestSimple(page.prdtListCallback, page.shopInfo.shopId, 2, page.listData.filterCategory, page.listData.filterBrand, page.listData.filterPrice, 0, targetState, 1);
    }

    @Override
    public void onShowContent() {
        page.refreshLayout.a();
    }

    @Override
    public void onRefreshComplete() {
        page.refreshLayout.b();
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
