/*
 * Merges a page of search results into the searchParams of ActivitySearchPrdtList2 and drives
 * paging from the reply. A non-empty reply updates the filter categories, replaces or extends the
 * list depending on whether historyHelper is pending, and notifies subscribers. Every reply then
 * records hasNext and nextPageIndex and switches load-more on or off. Errors go to historyHelper
 * with a flag saying whether the list is empty.
 */
package com.netease.vstore.activity;

import com.netease.service.protocol.meta.HomeSearchResultVO;
import com.netease.service.network.RequestCallback;
import com.netease.vstore.transfer.ProductListChangedEvent;

import de.greenrobot.event.EventBus;

class SearchResultCallback implements RequestCallback<HomeSearchResultVO> {
    final ActivitySearchPrdtList2 activity;

    SearchResultCallback(ActivitySearchPrdtList2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HomeSearchResultVO vo) {
        activity.dismissLoading();
        if (vo.list == null || vo.list.length == 0) {
            // Empty response.
            if (!activity.historyHelper.isPending()) {
                activity.searchParams.clear();
                activity.prdtAdapter.notifyDataSetChanged();
            }
        } else {
            activity.ptrLayout.showContent();
            if (vo.filter != null) {
                // needsReset is passed in and then dropped, so only the first filter-bearing reply
                // after it is set resets the categories.
                activity.searchParams.setCategories(vo.filter.filterList1, vo.filter.filterList2, activity.needsReset);
                activity.needsReset = false;
            }
            // Pending (next-page) loads append; other loads clear first and then append.
            if (activity.historyHelper.isPending()) {
                activity.searchParams.addItems(vo.list);
            } else {
                activity.searchParams.clear();
                activity.searchParams.addItems(vo.list);
            }
            EventBus.getDefault().post (new ProductListChangedEvent());
            activity.prdtAdapter.notifyDataSetChanged();
        }

        // Example: hasNext 1 and nextPageIndex 3 store startOffset 1 and page 3 and keep load-more
        // on, while hasNext 0 turns it off. The emptiness flag is read after the adapter update.
        activity.historyHelper.setResultCodeWithFlag (vo.hasNext == 1, vo.nextPageIndex, activity.prdtAdapter.getItemCount() == 0);
        activity.searchParams.startOffset = vo.hasNext;
        activity.searchParams.page = vo.nextPageIndex;
        activity.resultFragment.getContainer().setLoadMoreEnabled (activity.searchParams.startOffset == 1);
        activity.resultFragment.getContainer().onLoadComplete();
    }

    @Override
    public void onError(int code, String msg) {
        activity.historyHelper.onResultReceived (activity,
            activity.prdtAdapter.getItemCount() == 0, code, msg);
    }

    @Override
    public Object getTag() {
        return activity;
    }
}
