/*
 * Dismisses the coupon code dialog when its cancel control is tapped.
 */
package com.netease.vstore.view;

import android.view.View;

class CouponCancelListener implements View.OnClickListener {
    /**
     * The dialog this control closes.
     */
    final CouponCodeDialog dialog;

    CouponCancelListener(CouponCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closes without reporting a code.
        dialog.dismiss();
    }
}
