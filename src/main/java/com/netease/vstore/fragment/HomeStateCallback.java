/*
 * One-time action for FragmentHome that shows each outcome on its pull-to-refresh frame: empty at
 * start, network or server error on failure, content when cancelled, and the loading indicator
 * hidden on reset.
 */
package com.netease.vstore.fragment;

import com.netease.service.request.RequestFactory;
import com.netease.vstore.helper.OneTimeLoginAction;

class HomeStateCallback extends OneTimeLoginAction {

    final FragmentHome outerFragment;

    HomeStateCallback(FragmentHome fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public void onCancelled() {
        outerFragment.ptrFrame.showContent();
    }

    @Override
    public void onLoginStart() {
        outerFragment.ptrFrame.showEmpty();
    }

    @Override
    public void onLoginRequired() {
        outerFragment.ptrFrame.showNetworkError();
    }

    @Override
    public void onLoginFailed() {
        outerFragment.ptrFrame.showServerError();
    }

    @Override
    public void onReset() {
        outerFragment.ptrFrame.hideLoading();
    }

    @Override
    protected void run() {
        // Running the action sends a clear request whose response is handled by navigatorCallback.
        RequestFactory.getInstance().sendClearRequest(outerFragment.navigatorCallback);
    }
}
