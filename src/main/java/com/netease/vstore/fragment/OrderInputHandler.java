/*
 * Login-gated loader for the order list: once a user id is known, execute requests the owner's
 * orderType and the results go to orderListCallback. The other hooks map login states onto the
 * refresh layout. Reset completes the refresh, cancel shows content, login required shows the
 * network error and login failure shows the server error. Login start shows the custom state.
 */
package com.netease.vstore.fragment;

import com.netease.service.request.RequestFactory;
import com.netease.vstore.helper.StringLoginAction;

class OrderInputHandler extends StringLoginAction {
    final FragmentOrderList owner;

    OrderInputHandler(FragmentOrderList owner) {
        this.owner = owner;
    }

    @Override
    protected void execute(String userId) {
        RequestFactory.getInstance().createToggleRequest(owner.orderListCallback, owner.orderType, userId);
    }

    @Override
    public void onReset() {
        owner.refreshLayout.refreshComplete();
    }

    @Override
    public void onCancelled() {
        owner.refreshLayout.showContent();
    }

    @Override
    public void onLoginRequired() {
        owner.refreshLayout.showNetworkError();
    }

    @Override
    public void onLoginFailed() {
        owner.refreshLayout.showServerError();
    }

    @Override
    public void onLoginStart() {
        owner.refreshLayout.showCustomState();
    }
}
