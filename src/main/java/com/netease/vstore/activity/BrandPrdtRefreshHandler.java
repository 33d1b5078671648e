/*
 * Runs a pull-to-refresh of the brand product list. It shows a tip chosen from the last failure,
 * marks the activity as loading, turns off empty-state mode so PoDetailCallback replaces the list
 * instead of appending, and requests the list again.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.service.request.RequestFactory;
import com.netease.vstore.helper.LoadingHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class BrandPrdtRefreshHandler extends PtrHandler {
    final ActivityBrandPrdtList activity;

    BrandPrdtRefreshHandler(ActivityBrandPrdtList activityBrandPrdtList) {
        this.activity = activityBrandPrdtList;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // hasMore is set by PoDetailCallback.onError for error -10000 and isDirty for any other
        // code; success clears both, so the tip reflects the previous failure.
        if (this.activity.hasMore) {
            LoadingHelper.showReconnectTip();
        } else if (this.activity.isDirty) {
            LoadingHelper.showReloadTip();
        }
        this.activity.isLoading = true;
        // filterValue holds the nextId saved by the last success; it is cleared before being
        // passed to the request below.
        this.activity.productQuery.filterValue = null;
        this.activity.isEmptyState = false;
        RequestFactory.getInstance().createPagedRequest(this.activity.poDetailCallback, this.activity.productQuery.name, this.activity.productQuery.filterValue, this.activity.productQuery.typeFlag, this.activity.productQuery.sortKey, this.activity.productQuery.depth, new String[0]);
        // isLoading stays true until the callback clears it, which blocks load-more meanwhile.
    }
}
