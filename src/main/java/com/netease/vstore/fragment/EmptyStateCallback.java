/*
 * Maps the login-action states of HomeFragment2 onto its pull-to-refresh layout. Start shows a
 * custom state built from the empty-sale icon and strings, and the two failures show the network
 * or server error pages. Cancel returns to the content, reset hides the loading indicator, and
 * retry does nothing.
 */
package com.netease.vstore.fragment;

import com.netease.vstore.helper.LoginActionBase;
import com.neteaseyx.paopao.R;

class EmptyStateCallback extends LoginActionBase {

    final HomeFragment2 outerFragment;

    EmptyStateCallback(HomeFragment2 fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public void onLoginStart() {
        // The last two arguments are null, so the custom state carries only the icon, title and
        // subtitle.
        outerFragment.stateHelper.setCustomState(outerFragment.getResources().getDrawable(R.drawable.empty_icon_prdt_list)
                , outerFragment.getString(R.string.empty_sale_title)
                , outerFragment.getString(R.string.empty_sale_subtitle)
                , null
                , null);
        outerFragment.ptrLayout.showCustomState();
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
    public void onRetry() {
    }

    @Override
    public void onCancelled() {
        outerFragment.ptrLayout.showContent();
    }

    @Override
    public void onReset() {
        outerFragment.ptrLayout.hideLoading();
    }
}
