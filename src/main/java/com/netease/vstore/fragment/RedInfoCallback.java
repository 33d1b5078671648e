/*
 * Consumes a gift money list page for GiftMoneyFragment. It updates the footer, stores the paging
 * cursor, passes the rows to the adapter, shows an empty state when nothing is listed, reports the
 * result to pageHelper and clears the in-flight flags.
 */
package com.netease.vstore.fragment;

import com.netease.service.network.RequestCallback;
import com.netease.service.protocol.meta.GiftMoneyVOList;
import com.neteaseyx.paopao.R;

class RedInfoCallback implements RequestCallback<GiftMoneyVOList> {
    final GiftMoneyFragment fragment;

    RedInfoCallback(GiftMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(GiftMoneyVOList result) {
        fragment.pendingReloadStat = false;
        fragment.pendingLoadStat = false;

        // hasNext 0 shows the no-more-data footer, and any other value resets it.
        if (result.hasNext == 0) {
            fragment.loadMoreView.showNoMoreData();
        }
        else {
            fragment.loadMoreView.reset();
        }
        if (result != null && result.list != null) {
            fragment.hasNext = result.hasNext;
            fragment.nextId = result.nextId;
            // reloading is still set here and tells the adapter whether to replace the rows or
            // append them.
            fragment.adapter.updateGifts(result.list, fragment.reloading);
        }
        // Runs only when the adapter is empty after the update.
        if (fragment.adapter.getCount() == 0) {
            fragment.emptyStateHelper.setCustomState(
                    fragment.getResources().getDrawable(R.drawable.empty_icon_bonus),
                    fragment.getString(R.string.empty_bonus_title), null, null, null);
        }
        // The last argument tells the helper whether the list is empty.
        fragment.pageHelper.setResultWithFlag(result.hasNext == 1, result.nextId, fragment.adapter.getCount() == 0);
        fragment.loadingMore = false;
        // The flags are cleared last, so they stay set until the adapter has been updated.
        fragment.reloading = false;
    }

    @Override
    public void onError(int reason, final String msg) {
        // Unlike the coupon callback, this stops the pull-to-refresh animation before the helper
        // handles the error.
        fragment.refreshLayout.refreshComplete();
        // Both flags are cleared so that pull-to-refresh and load-more work again after a failure.
        fragment.loadingMore = fragment.reloading = false;
        fragment.pageHelper.onResultReceived(
                fragment.getActivity(), fragment.adapter.getCount() == 0, reason, msg
        );
    }

    @Override
    public Object getTag() {
        return fragment;
    }
}
