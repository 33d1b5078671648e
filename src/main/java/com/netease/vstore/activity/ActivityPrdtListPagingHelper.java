package com.netease.vstore.activity;

import com.netease.service.request.RequestFactory;
import com.netease.vstore.helper.IntLoginAction;

/**
 * ActivityPrdtList - 分页控制，包括显示加载loading等
 */
class ActivityPrdtListPagingHelper extends IntLoginAction {

    final ActivityPrdtList list;

    ActivityPrdtListPagingHelper(ActivityPrdtList list) {
        this.list = list;
    }

    /**
     * Each page request reads the query when it is sent. Sort or filter changes made before reload
     * therefore take effect; one page is asked for starting at startIndex.
     */
    @Override
    protected void execute(int startIndex) {
        RequestFactory.getInstance().createFilteredListRequest(
            list.prdtListCallback, list.query.queryId, list.query.queryType, list.query.priceSort, list.query.prdtIds,
            list.query.excludedIds, list.query.minPrice, list.query.maxPrice, list.query.selectedIndex, startIndex, 1,
            new String[0]
        );
    }

    /**
     * All status callbacks forward to the activity's statusCallback.
     */
    @Override
    public void showContent() {
        list.statusCallback.showContent();
    }

    @Override
    public void hideLoading() {
        list.statusCallback.hideLoading();
    }

    @Override
    public void showLoading() {
        list.statusCallback.showLoading();
    }

    @Override
    public void showNetworkError() {
        list.statusCallback.showNetworkError();
    }

    @Override
    public void showLoadError() {
        list.statusCallback.showLoadError();
    }
}
