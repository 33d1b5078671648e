/*
 * Responds to a click only by calling the permission activity's initTitleBar, without using the
 * clicked view.
 */
package com.netease.vstore.activity;

import android.view.View;

class PermissionRetryClickListener implements View.OnClickListener {
    final ActivityPermissionRequest activity;

    PermissionRetryClickListener(ActivityPermissionRequest activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.initTitleBar();
    }
}
