/*
 * Starts a FragmentHome reload when the user pulls to refresh, first showing a tip chosen from the
 * failure flags that NavigatorCallback.onError sets.
 */
package com.netease.vstore.fragment;

import android.view.View;

import com.netease.vstore.helper.LoadingHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

class HomeRefreshHandler extends in.srain.cube.views.ptr.PtrHandler {

    final FragmentHome outerFragment;

    HomeRefreshHandler(FragmentHome fragment) {
        outerFragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // networkFailed is checked first, so when both flags are set only the reconnect tip shows;
        // the retry runs either way.
        if (outerFragment.networkFailed) {
            LoadingHelper.showReconnectTip();
        } else if (outerFragment.loadFailed) {
            LoadingHelper.showReloadTip();
        }
        outerFragment.sortCallback.onRetry();
    }

    @Override
    public View getContentView() {
        return null;
    }
}
