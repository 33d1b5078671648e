/*
 * Opens a list dialog of coupon statuses when the filter header is tapped. It keeps the dialog in
 * filterDialog and keeps the status TextView, so CouponFilterDialogListener can dismiss the dialog
 * and relabel the header.
 */
package com.netease.vstore.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.neteaseyx.paopao.R;
import com.netease.util.common.DialogToastUtil;

class CouponFilterClickListener implements View.OnClickListener {
    final CouponFragment fragment;
    final TextView statusText;
    AlertDialog filterDialog;

    CouponFilterClickListener(CouponFragment fragment, TextView statusText) {
        this.fragment = fragment;
        this.statusText = statusText;
    }

    @Override
    public void onClick(View v) {
        // A new dialog is built on every tap, replacing any earlier reference.
        filterDialog = DialogToastUtil.createListDialogByResId(fragment.getActivity(), R.string.filter, R.array.treasure_status,
                new CouponFilterDialogListener(this));
        filterDialog.show();
    }
}
