/*
 * Applies a chosen coupon status filter. It closes the dialog, shows the chosen status in the
 * header, stores the filter in the fragment, and reloads the list from its first page through
 * couponListCallback.
 */
package com.netease.vstore.fragment;

import android.content.DialogInterface;

import com.neteaseyx.paopao.R;
import com.netease.service.request.RequestFactory;

class CouponFilterDialogListener implements DialogInterface.OnClickListener {
    final CouponFilterClickListener filterClickListener;

    CouponFilterDialogListener(CouponFilterClickListener filterClickListener) {
        this.filterClickListener = filterClickListener;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        // Guarded by isShowing, and the field is nulled so that the click listener's next tap
        // builds a fresh dialog.
        if (filterClickListener.filterDialog.isShowing()) {
            filterClickListener.filterDialog.dismiss();
            filterClickListener.filterDialog = null;
        }
        switch (which) {
            case 0:
                filterClickListener.statusText.setText(R.string.treasure_status_all);
                break;
            case 1:
                filterClickListener.statusText.setText(R.string.treasure_status_valid);
                break;
            case 2:
                filterClickListener.statusText.setText(R.string.treasure_status_inactive);
                break;
            case 3:
                filterClickListener.statusText.setText(R.string.treasure_status_outdated);
                break;
            case 4:
                filterClickListener.statusText.setText(R.string.treasure_status_used);
                break;
            case 5:
                filterClickListener.statusText.setText(R.string.treasure_status_invalid);
                break;
            // Any position outside 0 to 5 returns here, leaving the label, the filter and the list
            // unchanged.
            default:
                return;
        }

        // 第一项"全部"对应 -1
        filterClickListener.fragment.filterIndex = which - 1;
        // Set before the request so the response is treated as a fresh list rather than a next
        // page. For example, tapping position 3 shows the outdated label and sets filterIndex to
        // 2.
        filterClickListener.fragment.reloading = true;
        // A null nextId requests the first page for the new filter.
        RequestFactory.getInstance().createTaggedRequest(filterClickListener.fragment.couponListCallback, null, filterClickListener.fragment.filterIndex);
    }
}
