package com.netease.vstore.activity;

import android.view.View;

/**
 * Confirms deletion and sends the delete request.
 */
class DeleteConfirmListener implements View.OnClickListener {
    final DeleteAddressClickListener parent;

    DeleteConfirmListener(DeleteAddressClickListener deleteAddressClickListener) {
        parent = deleteAddressClickListener;
    }

    @Override
    public void onClick(View v) {
        if (parent.activity.deleteDialog.isShowing()) {
            parent.activity.deleteDialog.dismiss();
        }
        // addressType must be set to 3 before submit(), because both the request and its
        // callback read it.
        parent.activity.addressType = 3;
        parent.activity.submit();
    }
}
