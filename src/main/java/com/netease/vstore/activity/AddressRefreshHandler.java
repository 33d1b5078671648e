package com.netease.vstore.activity;

import android.view.View;

import com.netease.vstore.helper.LoadingHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.c_2;

/**
 * Reloads the address list from the ptr layout callback.
 */
class AddressRefreshHandler extends c_2 {
    final ActivityAddressManager activity;

    AddressRefreshHandler(ActivityAddressManager activity) {
        this.activity = activity;
    }

    @Override
    public View a() {
        return null;
    }

    @Override
    public void a(PtrFrameLayout view) {
        // Shows at most one tip, with the reconnect tip taking precedence. The addresses reload in
        // every case.
        if (this.activity.needReconnectTip) {
            LoadingHelper.showReconnectTip();
        } else if (this.activity.needReloadTip) {
            LoadingHelper.showReloadTip();
        }
        this.activity.loadAddresses();
    }
}
