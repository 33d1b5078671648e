/*
 * Loads a shop's first filter data into ActivityShopPrdtFilter. The top-level categories decide
 * whether the filter strip is shown and which item is preselected. The sub-categories are then
 * bound at once, or, when a default filter is set, a second request is sent and its reply goes to
 * secondCallback. A null reply or null filter leaves the screen unchanged.
 */
package com.netease.vstore.activity;

import android.text.TextUtils;
import android.view.View;

import com.netease.service.protocol.meta.CategoryExtendVO;
import com.netease.service.protocol.meta.PrdtListVO;
import com.netease.service.request.RequestFactory;
import com.netease.service.network.RequestCallback;

class ShopFilterDataCallback implements RequestCallback<PrdtListVO> {
    final ActivityShopPrdtFilter activity;

    ShopFilterDataCallback(ActivityShopPrdtFilter activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PrdtListVO data) {
        if (data != null && data.filter != null) {
            activity.categories = data.filter.filterList1;
            activity.subCategories = data.filter.filterList2;

            // With at most one category the strip is hidden and selectedIndex becomes 4; otherwise
            // the strip is shown and selectedIndex becomes 3.
            if (activity.categories.size() <=1){
                activity.filterList.setVisibility(View.GONE);
                activity.selectedIndex = 4;
            } else {
                activity.filterList.setVisibility(View.VISIBLE);

                activity.filterNames = new String[activity.categories.size()];
                for (int i=0; i < activity.categories.size(); i++) {
                    activity.filterNames[i] = ((CategoryExtendVO) activity.categories.get(i)).parent.icon;
                    // sortType is the 1-based index of the category whose parent id equals
                    // defaultFilter, so a match at i = 2 gives sortType 3. With no match sortType
                    // keeps its earlier value, and a later match overrides an earlier one.
                    if (TextUtils.equals(((CategoryExtendVO) activity.categories.get(i)).parent.id, activity.defaultFilter)) {
                        activity.sortType = i + 1;
                    }
                }

                activity.filterAdapter.setItems(activity.filterNames);
                activity.filterAdapter.setSelected(activity.sortType);
                activity.selectedIndex = 3;
            }

            if (TextUtils.isEmpty(activity.defaultFilter)) {
                activity.categoryAdapter.setData(activity.subCategories, activity.selectedIndex, activity.filterMap);
                // finish is told whether the bound category list came out empty.
                activity.filterHelper.finish (activity.categoryAdapter.getItemCount() == 0);
            } else {
                RequestFactory.getInstance().createFilteredListRequestSimple(activity.secondCallback, activity.shopId, 2, 0,
                    activity.selectedFilter1, null, 0, 0, 0);
            }
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Errors go to filterHelper, together with whether the category list is still empty.
        activity.filterHelper.onResultReceived (activity,
            activity.categoryAdapter.getItemCount() == 0, code, msg);
    }

    @Override
    public Object getTag() {
        return activity;
    }
}
