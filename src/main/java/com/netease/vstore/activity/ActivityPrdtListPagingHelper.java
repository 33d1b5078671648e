/*
 * Handles paging for ActivityPrdtList. execute sends the filtered-list request for a start index,
 * built from the fields of list.query, with results going to prdtListCallback. The status
 * callbacks switch the pull-to-refresh layout between its states.
 */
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

    @Override
    protected void execute(int startIndex) {
        // Only startIndex changes between pages; the next two arguments are always 1 and an empty
        // String array.
        RequestFactory.getInstance().createFilteredListRequest(
            list.prdtListCallback, list.query.query, list.query.minCount, list.query.count, list.query.prdtIds,
            list.query.excludedIds, list.query.minValue, list.query.maxValue, list.query.selectedIndex, startIndex, 1,
            new String[0]
        );
    }

    /**
     * All status callbacks forward to the list's pull-to-refresh layout.
     */
    @Override
    public void onCancelled() {
        list.ptrLayout.showContent();
    }

    @Override
    public void onReset() {
        list.ptrLayout.hideLoading();
    }

    @Override
    public void onLoginStart() {
        list.ptrLayout.showCustomState();
    }

    @Override
    public void onLoginRequired() {
        list.ptrLayout.showNetworkError();
    }

    @Override
    public void onLoginFailed() {
        list.ptrLayout.showLoadError();
    }
}
