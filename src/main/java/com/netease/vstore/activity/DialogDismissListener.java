/*
 * Cancel button of the cart's delete dialog: it dismisses the dialog and sets the field to null,
 * as the confirm button does.
 */
package com.netease.vstore.activity;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final ActivityCart cart;

    DialogDismissListener(ActivityCart cart) {
        this.cart = cart;
    }

    @Override
    public void onClick(View v) {
        cart.deleteDialog.dismiss();
        cart.deleteDialog = null;
    }
}
