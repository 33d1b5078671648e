/*
 * Applies a home-search response to the filter screen's categories and brands. Loading is hidden
 * on both outcomes, and tabSwitchRequested is cleared at the end of each path. A missing filter
 * block is replaced with empty lists, so the adapters get empty lists rather than null.
 */
package com.netease.vstore.activity;

import com.netease.service.protocol.meta.FilterVO;
import com.netease.service.protocol.meta.HomeSearchResultVO;
import com.netease.service.network.RequestCallback;

import java.util.ArrayList;

class HomeSearchFilterCallback implements RequestCallback<HomeSearchResultVO> {
    final ActivityPrdtFilter filter;
    HomeSearchFilterCallback(ActivityPrdtFilter activity) {filter=activity;}
    @Override
    public void onSuccess(HomeSearchResultVO result) {
        filter.hideLoading();
        if (result != null) {
            if (result.filter == null) {
                result.filter = new FilterVO();
                result.filter.filterList1 = new ArrayList<>();
                result.filter.filterList2 = new ArrayList<>();
            }
            // After a tab switch, previous selections are cleared and selectedIndex is restored
            // from selectedTab: 0 gives -1, any other value gives 1. Both lists are replaced and
            // paging is turned back on; without a switch, only the brand list changes in the data.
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
                // The category and brand adapters take opposite flags. In the normal layout
                // categories get 1 and brands get 3; the reversed layout swaps them.
                int flag = filter.reversedLayout ? 3 : 1;
                filter.categoryAdapter.setColumns(filter.spacingC,filter.spacingA,flag);
                filter.filterData.refreshable=true;
                filter.filterData.loadable=true;
            } else {
                filter.filterData.setCategories(null, result.filter.filterList2,true);
            }
            filter.brandAdapter.setCategories(result.filter.filterList2);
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
