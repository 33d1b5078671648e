/*
 * Confirm button of the cart's delete dialog: it requests a cart update for the stored string,
 * then dismisses the dialog and clears the field.
 */
package com.netease.vstore.activity;

import android.view.View;

class CartRemoveListener implements View.OnClickListener {
    final ActivityCart cart;
    final String address;

    CartRemoveListener(ActivityCart cart, String address) {
        this.cart = cart;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        cart.requestCartUpdate(address);
        cart.deleteDialog.dismiss();
        cart.deleteDialog = null;
    }
}
