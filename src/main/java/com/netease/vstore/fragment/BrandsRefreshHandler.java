/*
 * Runs when the brand list is pulled to refresh. It shows a tip chosen from the failure flags that
 * BrandListCallback left, then restarts the request through the fragment's state handler.
 */
package com.netease.vstore.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

import com.netease.vstore.helper.LoadingHelper;

class BrandsRefreshHandler extends in.srain.cube.views.ptr.PtrHandler {

    final FragmentBrands outerFragment;

    BrandsRefreshHandler(FragmentBrands outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A load failure takes precedence over a refresh failure; when neither is set, the plain
        // refresh tip is shown.
        if (outerFragment.loadFailed)
            LoadingHelper.showReconnectTip();
        else if (outerFragment.refreshFailed)
            LoadingHelper.showReloadTip();
        else
            LoadingHelper.showTip("Category", "Refresh");
        outerFragment.ptrStateHandler.onRetry();
    }
}
