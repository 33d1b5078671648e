/*
 * Applies a unit-list reply to a BaseListFragment. When refreshHelper is pending, the reply is
 * appended to the adapter; otherwise listData is reset and the adapter reloads with the source
 * type and headerOffset. Either way, the paging values are then stored, refreshHelper gets the
 * result, and any loaded listener is called. Errors go straight to refreshHelper.
 */
package com.netease.vstore.fragment;

import com.netease.service.protocol.meta.MutativeUnitListReturn;
import com.netease.service.network.RequestCallback;

class MutativeUnitListCallback implements RequestCallback<MutativeUnitListReturn> {
    final BaseListFragment fragment;

    MutativeUnitListCallback(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(MutativeUnitListReturn response) {
        boolean isEmpty;
        if (this.fragment.refreshHelper.isPending()) {
            this.fragment.adapter.appendUnits(response);
        } else {
            this.fragment.listData.reset();
            this.fragment.adapter.loadUnits(response, this.fragment.getSourceType(), this.fragment.headerOffset);
        }
        this.fragment.isSearch = false;
        this.fragment.isSearchResult = false;
        // These are stored in listData so that onActivityResult can restore refreshHelper's paging
        // after it replays the list.
        this.fragment.listData.groupOffset = response.nextPageIndex;
        this.fragment.listData.hasNext = response.hasNext;
        this.fragment.listData.loadUnits(response);
        // Emptiness follows adapter.getItemCount() after this reply is applied, not the size of the reply.
        if (this.fragment.adapter.getItemCount() != 0) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }
        // For example, hasNext 1, nextPageIndex 3 and 20 rows in the adapter pass true, 3 and
        // false.
        this.fragment.refreshHelper.setResultCodeWithFlag(response.hasNext == 1, response.nextPageIndex, isEmpty);
        // The listener is fetched again after each success; the base implementation returns null,
        // so nothing is called unless a subclass overrides it.
        BaseListFragment.OnLoadedListener loadedListener = this.fragment.createOnLoadedListener();
        if (loadedListener != null) {
            loadedListener.onLoaded();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // The second argument is true when adapter.getItemCount() is 0.
        this.fragment.refreshHelper.onResultReceived(this.fragment.getActivity(), this.fragment.adapter.getItemCount() == 0, errorCode, errorMsg);
    }

    @Override
    public Object getTag() {
        // The owning fragment serves as the request tag.
        return this.fragment;
    }
}
