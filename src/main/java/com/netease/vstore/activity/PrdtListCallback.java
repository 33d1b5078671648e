/*
 * Receives each next page of products for the product-detail pager, with one method per list
 * source. Each method casts detail.prdtList to its source's list type, so it must run only for the
 * source the list was built with, or the cast throws. Each stores the server's hasNext in
 * startOffset, which the page listener checks for 1 before loading more. It then appends the items
 * and refreshes the pager.
 */
package com.netease.vstore.activity;

import com.netease.service.protocol.meta.CategoryPrdtListInfo;
import com.netease.service.protocol.meta.FavoritePrdtInfo;
import com.netease.service.protocol.meta.HomeSearchResultVO;
import com.netease.service.protocol.meta.MutativeUnitListReturn;
import com.netease.service.protocol.meta.PoDetail;
import com.netease.service.protocol.meta.PrdtListVO;
import com.netease.vstore.helper.ProductListPresenter;
import com.netease.vstore.filter.MutativeUnitListLoader;
import com.netease.vstore.filter.PrdtSummaryList;
import com.netease.vstore.filter.ProductFeedList;
import com.netease.vstore.filter.ProductSearchList;
import com.netease.vstore.filter.ProductUnitGroupList;
import com.netease.vstore.filter.ProductUnitSearchList;

class PrdtListCallback implements ProductListPresenter.ProductListView {
    final ActivityPrdtDetail detail;
    PrdtListCallback(ActivityPrdtDetail activity) {detail=activity;}
    @Override
    public void onPrdtListLoaded(PrdtListVO prdtList) {
        // hasMoreFlag goes back to true on every outcome, errors included, re-arming the page
        // listener that cleared it before the request.
        detail.hasMoreFlag = true;
        ProductSearchList loader = (ProductSearchList)detail.prdtList;
        loader.startOffset = prdtList.hasNext;
        // An empty or missing list skips the append and refresh, but hasNext is still stored.
        if (prdtList.list != null && prdtList.list.length > 0) {
            loader.addItems(prdtList.list);
            detail.pagerAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onMutativeLoaded(MutativeUnitListReturn prdtList) {
        detail.hasMoreFlag = true;
        MutativeUnitListLoader loader = (MutativeUnitListLoader) detail.prdtList;
        // Mutative units are loaded and the pager refreshed even when the page is empty, and the
        // raw response is also kept in unitLists.
        loader.startOffset = prdtList.hasNext;
        loader.loadUnits(prdtList);
        loader.unitLists.add(prdtList);
        detail.pagerAdapter.notifyDataSetChanged();
    }
    @Override
    public void onHomeSearchLoaded(HomeSearchResultVO prdtList) {
        detail.hasMoreFlag = true;
        ProductFeedList loader = (ProductFeedList)detail.prdtList;
        loader.startOffset = prdtList.hasNext;
        if (prdtList.list != null && prdtList.list.length > 0) {
            loader.addItems(prdtList.list);
            detail.pagerAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onPoDetailLoaded(PoDetail prdtList) {
        detail.hasMoreFlag = true;
        ProductUnitSearchList loader = (ProductUnitSearchList) detail.prdtList;
        loader.startOffset = prdtList.hasNext;
        // nextId is kept as filterValue for the next request here and in the category source; the
        // favorites source keeps it as keyword instead.
        loader.filterValue = prdtList.nextId;
        if(prdtList.list!=null&&prdtList.list.length>0) {
            loader.addItems(prdtList.list);
            detail.pagerAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onCategoryLoaded(CategoryPrdtListInfo prdtList) {
        detail.hasMoreFlag = true;
        ProductUnitGroupList loader = (ProductUnitGroupList) detail.prdtList;
        loader.startOffset = prdtList.hasNext;
        loader.filterValue = prdtList.nextId;
        if (prdtList.list != null && prdtList.list.length > 0) {
            loader.addItems(prdtList.list);
            //刷新pagerAdapter
            detail.pagerAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onFavoritesLoaded(FavoritePrdtInfo prdtList) {
        detail.hasMoreFlag = true;
        PrdtSummaryList loader = (PrdtSummaryList) detail.prdtList;
        loader.startOffset = prdtList.hasNext;
        loader.keyword = prdtList.nextId;
        if(prdtList.list!=null&& prdtList.list.length>0) {
            loader.addItems(prdtList.list);
            detail.pagerAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onError(int code, String message) {
        // An error only re-arms loading. startOffset keeps its old value, so the next selection
        // near the end can retry.
        detail.hasMoreFlag = true;
    }
}
