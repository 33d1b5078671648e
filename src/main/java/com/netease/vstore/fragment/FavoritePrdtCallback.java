/*
 * Receives a page of favorite products and drops entries whose status is 13 or 2. The remaining
 * items are appended to listData during a load more or replace it otherwise. It then stores the
 * paging values, updates the adapter's end or loading state and, on a first load only, calls
 * onDataLoaded.
 */
package com.netease.vstore.fragment;

import com.netease.service.protocol.meta.FavoritePrdtInfo;
import com.netease.service.protocol.meta.PrdtSummary;
import com.netease.service.network.RequestCallback;

class FavoritePrdtCallback implements RequestCallback<FavoritePrdtInfo> {
    final FragmentPersonHomePage owner;

    FavoritePrdtCallback(FragmentPersonHomePage owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(FavoritePrdtInfo result) {
        PrdtSummary[] prdtList = null;
        // With no list, prdtList stays null and that null is what listData receives below.
        if (result.list != null) {
            // The array keeps the full response length and survivors are packed at the front. With
            // 5 entries where the third has status 2, indices 0–3 hold products and index 4 stays
            // null.
            prdtList = new PrdtSummary[result.list.length];
            int k = 0;
            for (int i = 0; i < result.list.length; i++) {
                if (result.list[i].getStatus() != 13
                        && result.list[i].getStatus() != 2) {
                    prdtList[k] = result.list[i];
                    k++;
                }
            }
        }
        // refreshing is set by PersonLoadMoreListener, so true means a next page to append.
        if (owner.refreshing) {
            owner.listData.addItems(prdtList);
        } else {
            owner.listData.setItems(prdtList);
        }
        // As on the product detail pages, startOffset holds hasNext and keyword the next id.
        owner.listData.startOffset = result.hasNext;
        owner.listData.keyword = result.nextId;
        if (result.hasNext == 0) {
            owner.adapter.setEndState(true);
        } else {
            owner.adapter.setLoading(false);
        }
        if (!owner.refreshing) {
            owner.onDataLoaded();
        }
        owner.refreshing = false;
    }

    @Override
    public void onError(int resultCode, String resultMessage) {
        owner.refreshing = false;
        // Counted like the other favorite callbacks; PersonHomeRefreshHandler resets the count.
        ++owner.requestCount;
    }

    @Override
    public Object getTag() {
        return owner;
    }
}
