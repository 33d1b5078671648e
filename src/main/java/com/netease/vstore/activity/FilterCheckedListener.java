/*
 * Handles a switch between the two tabs at the top of the product filter screen. It marks the data
 * as having more pages and sets tabSwitchRequested, which the filter result callbacks read to
 * reset the selection. It also logs the chosen tab for the list or search source and stores the
 * choice. It then shows progress and starts a new search with empty selections.
 */
package com.netease.vstore.activity;

import android.widget.RadioGroup;

import com.netease.vstore.helper.LoadingHelper;
import com.netease.vstore.filter.ProductFeedList;
import com.neteaseyx.paopao.R;

import java.util.ArrayList;

class FilterCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final ActivityPrdtFilter filter;
    FilterCheckedListener(ActivityPrdtFilter activity) {filter=activity;}
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        filter.filterData.hasMore = true;
        filter.tabSwitchRequested = true;
        // The left tab stores selectedIndex 1 and the right tab stores -1. Any other id leaves
        // both values unchanged but still triggers a new search.
        switch(checkedId) {
            case R.id.filter_title_leftButton://跨境
                if(filter.filterType == 1) {
                    LoadingHelper.showTipWithAction("ProductList","FilterType","跨境");
                }else if(filter.filterType == 2) {
                    LoadingHelper.showTipWithAction("SearchResult","FilterType","跨境");
                }
                filter.selectedTab = 1;
                filter.filterData.selectedIndex = 1;
                break;
            case R.id.filter_title_rightButton://全部商品
                if(filter.filterType==1) {
                    LoadingHelper.showTipWithAction("ProductList","FilterType","全部商品");
                }else if(filter.filterType == 2){
                    LoadingHelper.showTipWithAction("SearchResult","FilterType","全部商品");
                }
                filter.selectedTab = 0;
                filter.filterData.selectedIndex = -1;
                break;
        }
        filter.showProgress();
        // Type 2 searches with the feed list's title, and type 1 uses poId and listType; any other
        // type only shows progress.
        switch(filter.filterType) {
            case 2:
                filter.searchProducts(new ArrayList<String>(),new ArrayList<String>(),-1,-1,filter.filterData.selectedIndex, "",0,((ProductFeedList)filter.filterData).title);
                break;
            case 1:
                filter.searchProducts(new ArrayList<String>(),new ArrayList<String>(),-1,-1,filter.filterData.selectedIndex,filter.poId,filter.listType,null);
                break;
        }
    }

}
