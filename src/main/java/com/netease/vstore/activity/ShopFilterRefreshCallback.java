/*
 * Rebinds the sub-category list after a filter request, resetting selectedIndex to 3 and clearing
 * the chosen options. When allSelected is set, the top-level names are rebuilt from the reply and
 * the flag is cleared. Errors only show a failure toast.
 */
package com.netease.vstore.activity;

import com.netease.service.protocol.meta.CategoryExtendVO;
import com.netease.service.protocol.meta.PrdtListVO;
import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;

class ShopFilterRefreshCallback implements RequestCallback<PrdtListVO> {
    final ActivityShopPrdtFilter activity;

    ShopFilterRefreshCallback(ActivityShopPrdtFilter activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PrdtListVO data) {
        if (data != null && data.filter != null) {
            activity.subCategories = data.filter.filterList2;

            activity.selectedIndex = 3;
            if (activity.allSelected) {
                activity.categories = data.filter.filterList1;
                // Names are rebuilt only when there is more than one category; unlike the first
                // load, this path does not touch the strip's visibility or sortType.
                if (activity.categories.size() > 1) {
                    activity.filterNames = new String[activity.categories.size()];
                    for (int i=0; i < activity.categories.size(); i++) {
                        activity.filterNames[i] = ((CategoryExtendVO) activity.categories.get(i)).parent.icon;
                    }

                    activity.filterAdapter.setItems(activity.filterNames);
                }

                activity.allSelected = false;
            }

            // filterMap is emptied before binding, so options chosen before the refresh are
            // dropped.
            activity.filterMap.clear();
            activity.categoryAdapter.setData(activity.subCategories, activity.selectedIndex, activity.filterMap);
        }
    }

    @Override
    public void onError(int code, String msg) {
        DialogToastUtil.showFailureToast(activity, msg);
    }

    @Override
    public Object getTag() {
        return activity;
    }
}
