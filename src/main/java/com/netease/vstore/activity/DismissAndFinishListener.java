/*
 * Dismisses the permission dialog on the activity held by CameraPermissionCallback2, then finishes
 * that activity.
 */
package com.netease.vstore.activity;

import android.view.View;

class DismissAndFinishListener implements View.OnClickListener {
    final CameraPermissionCallback2 owner;

    DismissAndFinishListener(CameraPermissionCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.permissionDialog.dismiss();
        owner.activity.finish();
    }
}
