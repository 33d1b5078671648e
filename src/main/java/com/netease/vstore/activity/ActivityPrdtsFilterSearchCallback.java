/*
 * Applies the brand and category lists from a HomeSearchResultVO to the filter screen. Null filter
 * data is first replaced with empty lists. A pending type change resets every sort and selection
 * field and rebuilds the category tree; otherwise only brands are replaced. hasChanges is cleared
 * after any successful response, including a null one, but is kept on error.
 */
package com.netease.vstore.activity;

import com.netease.service.network.RequestCallback;
import com.netease.service.protocol.meta.FilterVO;
import com.netease.service.protocol.meta.HomeSearchResultVO;

import java.util.ArrayList;

/**
 * 筛选页搜索列表 - 加载新的品类/品牌
 */
class ActivityPrdtsFilterSearchCallback implements RequestCallback<HomeSearchResultVO> {
    final ActivityPrdtsFilter filter;

    ActivityPrdtsFilterSearchCallback(ActivityPrdtsFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onSuccess(HomeSearchResultVO response) {
        filter.dismissProgress();
        if (response != null) {
            if (response.filter == null) {
                response.filter = new FilterVO();
                response.filter.filterList1 = new ArrayList<>();
                response.filter.filterList2 = new ArrayList<>();
            } else {
                if (response.filter.filterList1 == null) {
                    response.filter.filterList1 = new ArrayList<>();
                }
                if (response.filter.filterList2 == null) {
                    response.filter.filterList2 = new ArrayList<>();
                }
            }
            // hasChanges comes from the type-checked listener, and the old categories belong to
            // the previous type.
            if (filter.hasChanges) {
                filter.initialSortType = 0;
                filter.initialSortField = -1;
                filter.initialSortOrder = -1;
                filter.filterData.sortType = 0;
                filter.filterData.filterId = -1;
                filter.filterData.sortOrder = -1;
                filter.filterData.prdtIds.clear();
                filter.filterData.excludedIds.clear();
                // A local selectedIndex of 0 becomes -1 in filterData, and anything else becomes
                // 1.
                if (filter.selectedIndex == 0) {
                    filter.filterData.selectedIndex = -1;
                } else {
                    filter.filterData.selectedIndex = 1;
                }
                // filterData and categoryModel both get filterList1 so the tree and the data stay
                // in step, and refresh then redraws the adapter.
                filter.filterData.setCategories(response.filter.filterList1,
                    response.filter.filterList2, true);
                filter.categoryModel.setCategories(response.filter.filterList1);
                filter.categoryAdapter.refresh();
                filter.filterData.refreshable = true;
                filter.filterData.loadable = true;
            } else {
                // Passing null for the first list means only the brand list is taken from this
                // response.
                filter.filterData.setCategories(null, response.filter.filterList2, true);
            }
            filter.brandAdapter.setCategories(response.filter.filterList2);
        }
        filter.hasChanges = false;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        filter.dismissProgress();
    }

    @Override
    public Object getTag() {
        return filter;
    }
}
