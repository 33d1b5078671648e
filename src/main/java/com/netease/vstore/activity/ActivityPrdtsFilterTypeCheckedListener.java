/*
 * Reacts to the 跨境/全部 radio switch on the filter screen. It stores the new type, sets hasChanges
 * so the list callback rebuilds the categories, and shows a tip for the screen kind. It then shows
 * progress and requests products with cleared filters.
 */
package com.netease.vstore.activity;

import android.widget.RadioGroup;

import com.neteaseyx.paopao.R;
import com.netease.vstore.filter.ProductFeedList;
import com.netease.vstore.helper.LoadingHelper;

import java.util.ArrayList;

/**
 * ActivityPrdtsFilter - 切换筛选条件
 */
class ActivityPrdtsFilterTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final ActivityPrdtsFilter filter;

    ActivityPrdtsFilterTypeCheckedListener(ActivityPrdtsFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both flags are set before the request, so the response handler sees the type change.
        filter.filterData.hasMore = true;
        filter.hasChanges = true;
        switch (checkedId) {
            case R.id.filter_title_leftButton: //跨境
                if (filter.filterType == 1) {
                    LoadingHelper.showTipWithAction("ProductList", "FilterType", "跨境");
                } else if (filter.filterType == 2) {
                    LoadingHelper.showTipWithAction("SearchResult", "FilterType", "跨境");
                }
                // 跨境 stores 1 in both indexes, while 全部 stores 0 locally and -1 in filterData.
                filter.selectedIndex = 1;
                filter.filterData.selectedIndex = 1;
                break;

            case R.id.filter_title_rightButton: //全部
                if (filter.filterType == 1) {
                    LoadingHelper.showTipWithAction("ProductList", "FilterType", "全部商品");
                } else if (filter.filterType == 2) {
                    LoadingHelper.showTipWithAction("SearchResult", "FilterType", "全部商品");
                }
                filter.selectedIndex = 0;
                filter.filterData.selectedIndex = -1;
                break;
        }
        filter.showProgress();
        // filterType 1 requests within poId and listType. Type 2 sends an empty id, type 0 and the
        // title, which needs filterData to be a ProductFeedList. Other types show progress with no
        // request.
        switch (filter.filterType) {
            case 1:
                filter.requestPrdts(new ArrayList(), new ArrayList(), -1, -1,
                    filter.filterData.selectedIndex, filter.poId, filter.listType, null
                );
                break;

            case 2:
                filter.requestPrdts(new ArrayList(), new ArrayList(), -1, -1,
                    filter.filterData.selectedIndex, "", 0,
                    ((ProductFeedList) filter.filterData).title
                );
                break;
        }
    }
}
