/*
 * Login action for the cart: once a token is available it creates a clear-cache request with the
 * cart's callback and stat tag. Its other hooks switch the state of the pull-to-refresh layout.
 */
package com.netease.vstore.activity;

import com.netease.service.request.RequestFactory;
import com.netease.vstore.helper.StringLoginAction;

class CartLifecycleCallback extends StringLoginAction {
    final ActivityCart cart;

    CartLifecycleCallback(ActivityCart cart) {
        this.cart = cart;
    }

    @Override
    protected void execute(String token) {
        RequestFactory.getInstance().createClearCacheRequest(cart.cartCallback, new String[]{cart.statisTag});
    }

    /**
     * Cancel shows content, reset ends refreshing, login start shows empty, login required shows a
     * network error, and a failed login shows a server error.
     */
    @Override
    public void onCancelled() {
        cart.ptrLayout.showContent();
    }

    @Override
    public void onReset() {
        cart.ptrLayout.refreshComplete();
    }

    @Override
    public void onLoginStart() {
        cart.ptrLayout.showEmpty();
    }

    @Override
    public void onLoginRequired() {
        cart.ptrLayout.showNetworkError();
    }

    @Override
    public void onLoginFailed() {
        cart.ptrLayout.showServerError();
    }
}
