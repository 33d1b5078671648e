/*
 * Receives a page of favorite brands for the person home page. The paging fields and list are
 * copied into personData. brandList is replaced on a first load and appended on a load more, which
 * the refreshing flag marks. hasNext sets the adapter to its end state or takes it out of loading.
 * A load more pushes the grown list to the adapter; a first load goes through onDataLoaded.
 */
package com.netease.vstore.fragment;

import com.netease.service.protocol.meta.FavoriteBrandInfo;
import com.netease.service.network.RequestCallback;

import java.util.Collections;

class FavoriteBrandCallback implements RequestCallback<FavoriteBrandInfo> {
    final FragmentPersonHomePage owner;

    FavoriteBrandCallback(FragmentPersonHomePage owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(FavoriteBrandInfo result) {
        // A missing response or list only clears refreshing; the stored list and paging values
        // stay as they were.
        if (result == null || result.list == null) {
            owner.refreshing = false;
        } else {
            owner.personData.favorBrandList.hasNext = result.hasNext;
            owner.personData.favorBrandList.nextId = result.nextId;
            owner.personData.favorBrandList.list = result.list;
            if (!owner.refreshing) {
                owner.brandList.clear();
            }
            Collections.addAll(owner.brandList, result.list);
            if (result.hasNext == 0) {
                owner.adapter.setEndState(true);
            } else {
                owner.adapter.setLoading(false);
            }
            if (owner.refreshing) {
                owner.adapter.setBrands(owner.brandList);
            } else {
                owner.onDataLoaded();
            }
            // Cleared on every path so that PersonLoadMoreListener can start the next page.
            owner.refreshing = false;
        }
    }

    @Override
    public void onError(int resultCode, String resultMessage) {
        // Failures add to requestCount, which PersonHomeRefreshHandler resets to 0 on pull to
        // refresh.
        ++owner.requestCount;
        owner.refreshing = false;
    }

    @Override
    public Object getTag() {
        return owner;
    }
}
