/*
 * Empties the coupon code field it was given while the dialog stays open, so another code can be
 * typed.
 */
package com.netease.vstore.view;

import android.view.View;
import android.widget.EditText;

class CouponClearListener implements View.OnClickListener {
    final CouponCodeDialog dialog;
    final EditText input;

    CouponClearListener(CouponCodeDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        input.setText("");
    }
}
