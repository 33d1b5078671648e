/*
 * Opens the address editor from the cart, marked as a new address from the cart, for a result with
 * request code 13, then closes the fill-address dialog if it is showing.
 */
package com.netease.vstore.activity;

import android.content.Intent;
import android.view.View;

class AddAddressClickListener implements View.OnClickListener {
    final ActivityCart cart;

    AddAddressClickListener(ActivityCart cart) {
        this.cart = cart;
    }

    @Override
    public void onClick(View v) {
        Intent to = new Intent(cart, ActivityEditAddress.class);
        to.putExtra("new_addr_from_cart", true);
        cart.startActivityForResult(to, 13);
        if (cart.fillAddrDialog != null && cart.fillAddrDialog.isShowing()) {
            cart.fillAddrDialog.dismiss();
        }
    }
}
