/*
 * Cancel button of the camera-permission dialog: it dismisses the dialog and finishes the
 * activity, reaching both through three owner links.
 */
package com.netease.vstore.activity;

import android.view.View;

class CameraPermissionCancelListener implements View.OnClickListener {
    final CameraPermissionCallback owner;

    CameraPermissionCancelListener(CameraPermissionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.owner.owner.activity.confirmDialog.dismiss();
        owner.owner.owner.activity.finish();
    }
}
