/*
 * Pull-to-refresh handler that calls onRetry on the cart loader for every pull, after showing a
 * tip chosen from the cart's flags.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.vstore.helper.LoadingHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

class CartPullRefreshHandler extends in.srain.cube.views.ptr.PtrHandler {
    final ActivityCart cart;

    CartPullRefreshHandler(ActivityCart cart) {
        this.cart = cart;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // isResumed is checked before isEditing; when neither is set, no tip is shown.
        if (cart.isResumed) {
            LoadingHelper.showReconnectTip();
        } else if (cart.isEditing) {
            LoadingHelper.showReloadTip();
        }
        cart.loader.onRetry();
    }
}
