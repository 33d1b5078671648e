/*
 * On pull to refresh it resets requestCount. Unless prdtsLoaded is already set, it shows the
 * reconnect tip when brandsLoaded is set, or else the reload tip when postsLoaded is set. It then
 * sets prdtsLoaded and reloads everything. Once prdtsLoaded is true, later pulls only reset the
 * counter.
 */
package com.netease.vstore.fragment;

import android.view.View;

import com.netease.vstore.helper.LoadingHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PersonHomeRefreshHandler extends PtrHandler {
    final FragmentPersonHomePage owner;

    PersonHomeRefreshHandler(FragmentPersonHomePage owner) {
        this.owner = owner;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        owner.requestCount = 0;
        if (!owner.prdtsLoaded) {
            if (owner.brandsLoaded) {
                LoadingHelper.showReconnectTip();
            } else if (owner.postsLoaded) {
                LoadingHelper.showReloadTip();
            }
            owner.prdtsLoaded = true;
            owner.reloadAll();
        }
    }
}
