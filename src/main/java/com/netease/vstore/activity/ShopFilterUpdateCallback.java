/*
 * Rebinds the shop filter's sub-categories from a reply while keeping the current selectedIndex
 * and filterMap, then tells filterHelper whether the result is empty. Errors go to
 * filterHelper.onResultReceived, and a null reply or null filter does nothing.
 */
package com.netease.vstore.activity;

import com.netease.service.protocol.meta.PrdtListVO;
import com.netease.service.network.RequestCallback;

class ShopFilterUpdateCallback implements RequestCallback<PrdtListVO> {
    final ActivityShopPrdtFilter activity;

    ShopFilterUpdateCallback(ActivityShopPrdtFilter activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PrdtListVO data) {
        if (data != null && data.filter != null) {
            activity.subCategories = data.filter.filterList2;
            activity.categoryAdapter.setData(activity.subCategories, activity.selectedIndex, activity.filterMap);
            activity.filterHelper.finish (activity.categoryAdapter.getItemCount() == 0);
        }
    }

    @Override
    public void onError(int code, String msg) {
        activity.filterHelper.onResultReceived (activity,
            activity.categoryAdapter.getItemCount() == 0, code, msg);
    }

    @Override
    public Object getTag() {
        return activity;
    }
}
