/*
 * Cancel button of the delete confirmation: closes the activity's deleteDialog if it is still
 * showing and does nothing else, so the address stays.
 */
package com.netease.vstore.activity;

import android.view.View;

class DeleteCancelListener implements View.OnClickListener {
    final DeleteAddressClickListener parent;

    DeleteCancelListener(DeleteAddressClickListener deleteAddressClickListener) {
        parent = deleteAddressClickListener;
    }

    @Override
    public void onClick(View v) {
        if (parent.activity.deleteDialog.isShowing()) {
            parent.activity.deleteDialog.dismiss();
        }
    }
}
