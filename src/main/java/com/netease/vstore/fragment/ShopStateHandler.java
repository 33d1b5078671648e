/*
 * Paging loader for the shop page's product list, built on IntLoginAction. execute requests the
 * given page of the current shop's filtered list through prdtListCallback. The state hooks switch
 * refreshLayout between its content, empty and error views.
 */
package com.netease.vstore.fragment;

import com.netease.service.request.RequestFactory;
import com.netease.vstore.helper.IntLoginAction;

class ShopStateHandler extends IntLoginAction {
    final FragmentShopHomePage page;

    ShopStateHandler(FragmentShopHomePage fragment) {
        page = fragment;
    }

    /**
     * Reads page.shopInfo.shopId, so the shop-info reply must have arrived before this runs.
     */
    @Override
    protected void execute(int targetState) {
        // targetState goes in the page slot that ShopLoadMoreListener fills from listData.page.
        RequestFactory.getInstance().createFilteredListRequestSimple(page.prdtListCallback, page.shopInfo.shopId, 2, page.listData.count, page.listData.prdtIds, page.listData.excludedIds, 0, targetState, 1);
    }

    @Override
    public void onCancelled() {
        page.refreshLayout.showContent();
    }

    @Override
    public void onReset() {
        // Unlike ShopLoadHandler, this does not reset the header view.
        page.refreshLayout.refreshComplete();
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
