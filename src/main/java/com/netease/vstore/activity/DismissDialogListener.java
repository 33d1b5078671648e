/*
 * Closes the order detail confirm dialog on click and clears the activity's reference to it, doing
 * nothing else.
 */
package com.netease.vstore.activity;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final ActivityOrderDetail activity;

    DismissDialogListener(ActivityOrderDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.confirmDialog.dismiss();
        this.activity.confirmDialog = null;
    }
}
