/*
 * Receives a page of favorite posts for the person home page and mirrors the brand callback. The
 * paging values go into personData.favorPostList. postList is rebuilt on a first load and extended
 * when refreshing marks a load more. The adapter gets end or loading state from hasNext. Appended
 * pages go to setImages, while first loads call onDataLoaded.
 */
package com.netease.vstore.fragment;

import com.netease.service.protocol.meta.FavoritePostInfo;
import com.netease.service.network.RequestCallback;

import java.util.Collections;

class FavoritePostCallback implements RequestCallback<FavoritePostInfo> {
    final FragmentPersonHomePage owner;

    FavoritePostCallback(FragmentPersonHomePage owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(FavoritePostInfo result) {
        // An empty response leaves posts and paging untouched and only ends the pending load.
        if (result == null || result.list == null) {
            owner.refreshing = false;
        } else {
            owner.personData.favorPostList.hasNext = result.hasNext;
            owner.personData.favorPostList.nextId = result.nextId;
            owner.personData.favorPostList.list = result.list;
            // Without a pending load more, this page replaces the earlier posts.
            if (!owner.refreshing) {
                owner.postList.clear();
            }
            Collections.addAll(owner.postList, result.list);
            if (result.hasNext == 0) {
                owner.adapter.setEndState(true);
            } else {
                owner.adapter.setLoading(false);
            }
            if (owner.refreshing) {
                owner.adapter.setImages(owner.postList);
            } else {
                owner.onDataLoaded();
            }
            owner.refreshing = false;
        }
    }

    @Override
    public void onError(int resultCode, String resultMessage) {
        // A failed request is counted and the flag is cleared, so the next scroll can retry.
        ++owner.requestCount;
        owner.refreshing = false;
    }

    @Override
    public Object getTag() {
        return owner;
    }
}
