/*
 * Cancel action of the receipt dialog: dismisses it and nulls the owner's reference without
 * sending any request.
 */
package com.netease.vstore.fragment;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {
    final FragmentOrderList owner;

    DismissPopupClickListener(FragmentOrderList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.receiptDialog.dismiss();
        owner.receiptDialog = null;
    }
}
