/*
 * Handles the pull-to-refresh start by showing a reconnect or reload tip, depending on which error
 * flag the address activity holds, and then calling the activity's initTitleBar.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.vstore.helper.LoadingHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class AddressRefreshHandler extends PtrHandler {
    final ActivityAddressManager activity;

    AddressRefreshHandler(ActivityAddressManager activity) {
        this.activity = activity;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout view) {
        // networkError is checked first, so when both flags are set only the reconnect tip shows.
        if (this.activity.networkError) {
            LoadingHelper.showReconnectTip();
        } else if (this.activity.serverError) {
            LoadingHelper.showReloadTip();
        }
        this.activity.initTitleBar();
    }
}
