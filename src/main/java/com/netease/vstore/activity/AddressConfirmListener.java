/*
 * Handles the confirm button of the success dialog from AddressResultCallback. It dismisses that
 * dialog, nulls the shared dialog field, then sends a record request through the manager's address
 * list callback.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.service.request.RequestFactory;

class AddressConfirmListener implements View.OnClickListener {
    final AddressResultCallback callback;

    AddressConfirmListener(AddressResultCallback addressResultCallback) {
        this.callback = addressResultCallback;
    }

    @Override
    public void onClick(View view) {
        this.callback.dialog.dismiss();
        this.callback.dialog = null;
        RequestFactory.getInstance().createRecordRequest(this.callback.manager.addressListCallback);
    }
}
