/*
 * Reloads a shop's filter data for ActivityShopPrdtFilter through LoginActionBase. onRetry
 * requests the shop's filter list with no selection, and the reply goes to filterCallback. Each
 * lifecycle hook sets one ptrLayout state: content, hidden loading, empty, network error or server
 * error.
 */
package com.netease.vstore.activity;

import com.netease.service.request.RequestFactory;
import com.netease.vstore.helper.LoginActionBase;

class ShopFilterPageLoader extends LoginActionBase {
    final ActivityShopPrdtFilter activity;

    ShopFilterPageLoader(ActivityShopPrdtFilter activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        RequestFactory.getInstance().createFilteredListRequestSimple(activity.filterCallback, activity.shopId, 2, 0, null, null, 0, 0, 0, new String[0]);
    }

    @Override
    public void onCancelled() {
        activity.ptrLayout.showContent();
    }

    @Override
    public void onReset() {
        activity.ptrLayout.hideLoading();
    }

    @Override
    public void onLoginStart() {
        activity.ptrLayout.showEmpty();
    }

    @Override
    public void onLoginRequired() {
        activity.ptrLayout.showNetworkError();
    }

    @Override
    public void onLoginFailed() {
        activity.ptrLayout.showServerError();
    }
}
