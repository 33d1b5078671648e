/*
 * Confirm button of the order list's receipt dialog. It closes the dialog and clears the owner's
 * reference, shows loading, and sends a request with the stored key and value. The result goes to
 * the owner's receiptCallback.
 */
package com.netease.vstore.fragment;

import android.view.View;

import com.netease.service.request.RequestFactory;

class ConfirmActionClickListener implements View.OnClickListener {
    final FragmentOrderList owner;
    final String itemKey;
    final String itemValue;

    ConfirmActionClickListener(FragmentOrderList owner, String itemKey, String itemValue) {
        this.owner = owner;
        this.itemKey = itemKey;
        this.itemValue = itemValue;
    }

    @Override
    public void onClick(View v) {
        owner.receiptDialog.dismiss();
        owner.receiptDialog = null;
        owner.showLoadingDialog(true);
        RequestFactory.getInstance().createAuthRequest(owner.receiptCallback, itemKey, itemValue);
    }
}
