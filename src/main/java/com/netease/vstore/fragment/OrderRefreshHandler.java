/*
 * Pull-to-refresh handler for the order list. It shows the reconnect tip after a -10000 error, or
 * the reload tip after another error flagged by OrderListCallback, and then reloads the orders.
 */
package com.netease.vstore.fragment;

import android.view.View;

import com.netease.vstore.helper.LoadingHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class OrderRefreshHandler extends PtrHandler {
    final FragmentOrderList owner;

    OrderRefreshHandler(FragmentOrderList owner) {
        this.owner = owner;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (owner.hasMore) {
            LoadingHelper.showReconnectTip();
        } else if (owner.loadingMore) {
            LoadingHelper.showReloadTip();
        }
        owner.loadOrders();
    }

    @Override
    public View getContentView() {
        return null;
    }
}
