/*
 * Starts a full reload of the coupon list when the user pulls to refresh.
 */
package com.netease.vstore.fragment;

import android.view.View;

import com.netease.vstore.helper.LoadingHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class CouponRefreshHandler extends PtrHandler {
    final CouponFragment fragment;

    CouponRefreshHandler(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        // A pull while a page load or a reload is in flight is ignored, so two list requests never
        // overlap from here.
        if (fragment.reloading || fragment.loadingMore) {
            return;
        }
        if (fragment.pendingReloadStat) {
            LoadingHelper.showReconnectTip();
        }
        else if (fragment.pendingLoadStat) {
            LoadingHelper.showReloadTip();
        }
        // Setting reloading first makes the response replace the list and blocks load-more until
        // the response returns.
        fragment.reloading = true;
        fragment.pageHelper.onRetry();
    }
}
