/*
 * Consumes a coupon list page for CouponFragment. It updates the footer, stores the paging cursor,
 * hands the rows to the adapter, shows an empty state when nothing is listed, reports the result
 * to pageHelper and clears the in-flight flags.
 */
package com.netease.vstore.fragment;

import com.netease.service.network.RequestCallback;
import com.netease.service.protocol.meta.CouponVOInfo;
import com.neteaseyx.paopao.R;

class CouponInfoCallback implements RequestCallback<CouponVOInfo> {
    final CouponFragment fragment;

    CouponInfoCallback(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CouponVOInfo result) {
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
            // The reloading flag is still set at this point and tells the adapter whether to
            // replace the rows or append them.
            fragment.adapter.updateCoupons(result.list, fragment.reloading);
        }
        // Runs only when the adapter is empty after the update, for example when a filter matches
        // no coupons.
        if (fragment.adapter.getCount() == 0) {
            fragment.stateHelper.setCustomState(
                    fragment.getResources().getDrawable(R.drawable.empty_icon_coupon),
                    fragment.getString(R.string.empty_coupon_title), null, null, null);
        }
        // The last argument tells the helper whether the list is empty.
        fragment.pageHelper.setResultWithFlag(result.hasNext == 1, result.nextId, fragment.adapter.getCount() == 0);
        fragment.loadingMore = false;
        // The flags are cleared last, so they stay set until the adapter has been updated.
        fragment.reloading = false;
    }

    @Override
    public void onError(int reason, final String msg) {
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
