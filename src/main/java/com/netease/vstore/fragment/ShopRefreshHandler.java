/*
 * Restarts loading of the shop page on pull-to-refresh and ignores pulls while a refresh is
 * already running.
 */
package com.netease.vstore.fragment;

import android.view.View;

import com.netease.vstore.helper.LoadingHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class ShopRefreshHandler extends PtrHandler {
    final FragmentMyShopPage fragment;

    ShopRefreshHandler(FragmentMyShopPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        if (fragment.isRefreshing) {
            return;
        }
        // isLoading selects the reconnect tip and hasMore selects the reload tip. ShopInfoCallback
        // clears both flags on success.
        if (fragment.isLoading) {
            LoadingHelper.showReconnectTip();
        }
        else if (fragment.hasMore) {
            LoadingHelper.showReloadTip();
        }
        // Set before onRetry so that another pull during the request returns early.
        fragment.isRefreshing = true;
        fragment.loadHelper.onRetry();
    }
}
