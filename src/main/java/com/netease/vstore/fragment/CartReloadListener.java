package com.netease.vstore.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Before a failed cart load runs again, the bars go and the cart's count is asked anew.
 */
class CartReloadListener implements PullToRefreshBase.OnReloadListener {
    final FragmentHomeCart fragment;

    CartReloadListener(FragmentHomeCart fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload() {
        fragment.updateCartCount();
    }
}
