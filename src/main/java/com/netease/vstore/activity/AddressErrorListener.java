/*
 * Handles the button of the error dialog built in AddressResultCallback.onError. It dismisses the
 * dialog, nulls the shared field and sends the same record request as the confirm path.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.service.request.RequestFactory;

class AddressErrorListener implements View.OnClickListener {
    final AddressResultCallback callback;

    AddressErrorListener(AddressResultCallback addressResultCallback) {
        this.callback = addressResultCallback;
    }

    @Override
    public void onClick(View view) {
        this.callback.dialog.dismiss();
        this.callback.dialog = null;
        RequestFactory.getInstance().createRecordRequest(this.callback.manager.addressListCallback);
    }
}
