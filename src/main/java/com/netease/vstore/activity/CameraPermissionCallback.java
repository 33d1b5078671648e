/*
 * Callback for the CAMERA request made after the user picks the camera as the picture source; it
 * holds the capture intent that was built beforehand. A denied result still tries to start the
 * capture, a need-request result asks again, and a rejected result shows a two-button dialog whose
 * buttons are handled by CameraPermissionCancelListener and CameraPermissionSettingsListener.
 */
package com.netease.vstore.activity;

import android.Manifest;
import android.content.Intent;

import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.app.PermissionCallback;
import com.neteaseyx.paopao.R;

class CameraPermissionCallback implements PermissionCallback {
    final PictureSourceListener owner;
    final Intent intent;

    CameraPermissionCallback(PictureSourceListener owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void onPermissionsDenied(String... p) {
        // Acts only when some permission is reported; a SecurityException from starting the
        // capture is printed instead of crashing the app.
        if (p != null && p.length != 0) {
            try {
                owner.owner.activity.startActivityForResult(intent,
                        17);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onPermissionsNeedRequest(String... p) {
        // Asks again for CAMERA with code 1, the same code the storage requests use, only when
        // it is among p: an empty array comes with every result, and asking again would never end.
        if (p != null && p.length != 0) {
            owner.owner.activity.permissionHelper.requestPermissions(owner.owner.activity, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onPermissionsGranted(String... permissions) {

    }

    @Override
    public void onPermissionsRejected(String... p) {
        // The dialog is stored on the activity so that both button listeners can dismiss it; a tap
        // outside cannot close it, so the user has to pick a button.
        if (p != null && p.length != 0) {
            owner.owner.activity.confirmDialog = DialogToastUtil.createLeftAlignedTwoButtonDialog(owner.owner.activity,
                    owner.owner.activity.getResources().getString(R.string.camera_permission_hint_for_id),
                    owner.owner.activity.getResources().getString(R.string.camera_permission_denied),
                    owner.owner.activity.getResources().getString(R.string.camera_permission_setting),
                    new CameraPermissionCancelListener(this),
                    new CameraPermissionSettingsListener(this));
            owner.owner.activity.confirmDialog.setCanceledOnTouchOutside(false);
            owner.owner.activity.confirmDialog.show();
        }

    }
}
