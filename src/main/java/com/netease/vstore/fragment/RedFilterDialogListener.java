/*
 * Applies a chosen gift money status filter. It closes the dialog, shows the chosen status in the
 * header, stores the filter in the fragment and requests the list again through giftListCallback.
 */
package com.netease.vstore.fragment;

import android.content.DialogInterface;

import com.neteaseyx.paopao.R;
import com.netease.service.request.RequestFactory;

class RedFilterDialogListener implements DialogInterface.OnClickListener {
    final RedFilterClickListener filterClickListener;

    RedFilterDialogListener(RedFilterClickListener filterClickListener) {
        this.filterClickListener = filterClickListener;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        // Guarded by isShowing, and the field is nulled so that the next tap builds a fresh
        // dialog.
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
        // Set before the request so the response replaces the list. For example, tapping position
        // 5 shows the invalid label and sets filterIndex to 4.
        filterClickListener.fragment.reloading = true;
        // The list is requested with the fragment's categoryId and the new filter.
        RequestFactory.getInstance().createSyncRequest(filterClickListener.fragment.giftListCallback,
                filterClickListener.fragment.categoryId, filterClickListener.fragment.filterIndex);
    }
}
