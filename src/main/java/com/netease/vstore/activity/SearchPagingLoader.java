/*
 * Loads one page of search results for ActivitySearchPrdtList2 through IntLoginAction, and maps
 * that action's lifecycle hooks onto states of the pull-to-refresh layout. Each page request
 * carries the full searchParams filter set, and the reply goes to the activity's searchCallback.
 */
package com.netease.vstore.activity;

import com.netease.service.request.RequestFactory;
import com.netease.vstore.helper.IntLoginAction;

class SearchPagingLoader extends IntLoginAction {
    final ActivitySearchPrdtList2 activity;

    SearchPagingLoader(ActivitySearchPrdtList2 activity) {
        this.activity = activity;
    }

    @Override
    protected void execute(int pageIndex) {
        // The header's current sort is copied into searchParams first, so each page uses the sort
        // shown on screen even if a listener stored a different value.
        activity.searchParams.sortType = activity.sortHeader.getCurrentSort();
        RequestFactory.getInstance().sendPagedListRequest(activity.searchCallback, activity.searchParams.title, pageIndex,
            activity.searchParams.sortType, activity.searchParams.prdtIds, activity.searchParams.excludedIds,
            activity.searchParams.minValue, activity.searchParams.maxValue, activity.searchParams.selectedIndex, 1);
    }

    @Override
    public void onCancelled() {
        activity.ptrLayout.showContent();
    }

    @Override
    public void onReset() {
        activity.ptrLayout.hideLoading();
    }

    @Override
    public void onLoginStart() {
        activity.ptrLayout.showCustomState();
    }

    @Override
    public void onLoginRequired() {
        activity.ptrLayout.showNetworkError();
    }

    @Override
    public void onLoginFailed() {
        activity.ptrLayout.showServerError();
    }
}
