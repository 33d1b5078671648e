/*
 * Opens a new coupon-code dialog on each tap and stores it in inputDialog for
 * CouponCodeInputListener to dismiss. It also makes the dialog window focusable, with the soft
 * keyboard forced visible.
 */
package com.netease.vstore.fragment;

import android.view.View;
import android.view.WindowManager;

import com.netease.vstore.view.CouponCodeDialog;

class CouponInputClickListener implements View.OnClickListener {
    final CouponFragment fragment;
    CouponCodeDialog inputDialog;

    CouponInputClickListener(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        inputDialog = new CouponCodeDialog(fragment.getActivity());
        inputDialog.showWithListener(new CouponCodeInputListener(this));
        // Clearing these flags lets the dialog window take focus and interact with the input
        // method, so the code field can receive typing.
        inputDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        inputDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
