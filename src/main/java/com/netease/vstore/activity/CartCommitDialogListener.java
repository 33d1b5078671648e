/*
 * Confirm button of the checkout error dialog: it closes the dialog, then calls onRetry on the
 * cart's loader.
 */
package com.netease.vstore.activity;

import android.view.View;

class CartCommitDialogListener implements View.OnClickListener {
    final CartCommitCallback owner;

    CartCommitDialogListener(CartCommitCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.confirmDialog.dismiss();
        owner.cart.loader.onRetry();
    }
}
