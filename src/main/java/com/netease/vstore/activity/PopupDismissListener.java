/*
 * Closes the cart's fill-address dialog if it exists and is showing; otherwise the click does
 * nothing.
 */
package com.netease.vstore.activity;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
    final ActivityCart cart;

    PopupDismissListener(ActivityCart cart) {
        this.cart = cart;
    }

    @Override
    public void onClick(View v) {
        if (cart.fillAddrDialog != null && cart.fillAddrDialog.isShowing()) {
            cart.fillAddrDialog.dismiss();
        }
    }
}
