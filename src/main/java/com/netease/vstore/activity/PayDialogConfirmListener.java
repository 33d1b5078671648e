/*
 * On confirm, closes the dialog, shows loading and sends createAuthRequest for the order, with
 * receiptCallback and the extra string given at construction.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.service.request.RequestFactory;

class PayDialogConfirmListener implements View.OnClickListener {
    final ActivityOrderDetail activity;
    final String extraParam;

    PayDialogConfirmListener(ActivityOrderDetail activity, String str) {
        this.activity = activity;
        this.extraParam = str;
    }

    @Override
    public void onClick(View v) {
        this.activity.confirmDialog.dismiss();
        // DismissDialogListener clears this field as well, so confirmDialog is null after either
        // button.
        this.activity.confirmDialog = null;
        this.activity.showLoading(true);
        RequestFactory.getInstance().createAuthRequest(this.activity.receiptCallback, this.activity.orderId, this.extraParam);
    }
}
