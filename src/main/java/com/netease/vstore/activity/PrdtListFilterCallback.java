/*
 * Applies the filter block of a product-list response to the filter screen, in the same way the
 * home-search callback does. Loading is hidden and tabSwitchRequested is cleared on success and
 * error alike, including a null result.
 */
package com.netease.vstore.activity;

import com.netease.service.protocol.meta.FilterVO;
import com.netease.service.protocol.meta.PrdtListVO;
import com.netease.service.network.RequestCallback;

import java.util.ArrayList;

class PrdtListFilterCallback implements RequestCallback<PrdtListVO> {
    final ActivityPrdtFilter filter;
    PrdtListFilterCallback(ActivityPrdtFilter activity) {filter=activity;}
    @Override
    public void onSuccess(PrdtListVO result) {
        filter.hideLoading();
        if (result != null) {
            // A response without a filter block gets two empty lists, so the adapters and
            // filterData receive empty lists, not null.
            if (result.filter == null) {
                result.filter = new FilterVO();
                result.filter.filterList1 = new ArrayList<>();
                result.filter.filterList2 = new ArrayList<>();
            }
            // On a tab switch, the chosen and excluded ids are cleared, and selectedTab 0 maps to
            // index -1 while any other tab maps to 1. Categories and brands are replaced, and
            // refresh and load-more are turned back on. Without a switch, categories are passed as
            // null and only the brands change.
            if (filter.tabSwitchRequested) {
                filter.filterData.prdtIds.clear();
                filter.filterData.excludedIds.clear();
                if (filter.selectedTab == 0) {
                    filter.filterData.selectedIndex = -1;
                } else {
                    filter.filterData.selectedIndex = 1;
                }
                filter.filterData.setCategories(result.filter.filterList1, result.filter.filterList2,true);
                filter.categoryAdapter.setCategories(result.filter.filterList1);
                int flag = filter.reversedLayout ? 3 : 1;
                filter.categoryAdapter.setColumns(filter.spacingC,filter.spacingA,flag);
                filter.filterData.refreshable=true;
                filter.filterData.loadable=true;
            } else {
                filter.filterData.setCategories(null, result.filter.filterList2,true);
            }
            filter.brandAdapter.setCategories(result.filter.filterList2);
            // Brands get flag 3 in the normal layout and 1 when reversed, the opposite of the
            // categories.
            int flag = !filter.reversedLayout ? 3 : 1;
            filter.brandAdapter.setColumns(filter.spacingD,filter.spacingB,flag);
        }
        filter.tabSwitchRequested = false;
    }
    @Override
    public void onError(int code, String error) {
        filter.hideLoading();
        filter.tabSwitchRequested = false;
    }
    @Override
    public Object getTag() {return filter;}
}
