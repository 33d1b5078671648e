/*
 * Click handler for the cart-styled right toolbar button; it opens ActivityCart from the owning
 * activity with an empty string array.
 */
package com.netease.vstore.activity;

import android.view.View;

class CartClickListener implements View.OnClickListener {

    final BaseToolbarActivity activity;

    CartClickListener(BaseToolbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityCart.start(activity, new String[0]);
    }
}
