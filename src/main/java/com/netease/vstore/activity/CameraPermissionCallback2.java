/*
 * Handles the outcome of the camera permission request for ActivityCameraPermissionRequest. A
 * granted or denied result initialises the title bar, a need-request result asks for the camera
 * permission again, and a rejected result shows a two-button dialog whose listeners get this
 * callback. Each handler does nothing when given a null or empty array.
 */
package com.netease.vstore.activity;

import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.app.PermissionCallback;
import com.neteaseyx.paopao.R;

class CameraPermissionCallback2 implements PermissionCallback {
    final ActivityCameraPermissionRequest activity;

    CameraPermissionCallback2(ActivityCameraPermissionRequest activityCameraPermissionRequest) {
        this.activity = activityCameraPermissionRequest;
    }

    @Override
    public void onPermissionsGranted(String... strArr) {
        if (strArr != null && strArr.length != 0) {
            this.activity.initTitleBar();
        }
    }

    @Override
    public void onPermissionsNeedRequest(String... strArr) {
        // Asks again, with request code 1, only when the camera is among strArr: an empty array
        // comes with every result, and asking again on it would never end.
        if (strArr != null && strArr.length != 0) {
            this.activity.permissionHelper.requestPermissions(this.activity, new String[]{"android.permission.CAMERA"}, 1);
        }
    }

    @Override
    public void onPermissionsRejected(String... strArr) {
        if (strArr != null && strArr.length != 0) {
            // Kept in activity.permissionDialog rather than a local, so it stays reachable after
            // this method returns.
            this.activity.permissionDialog = DialogToastUtil.createLeftAlignedTwoButtonDialog(this.activity, this.activity.getResources().getString(R.string.camera_permission_hint), this.activity.getResources().getString(R.string.camera_permission_denied), this.activity.getResources().getString(R.string.camera_permission_setting), new DismissAndFinishListener(this), new OpenAppSettingsListener(this));
            // A tap outside cannot close the dialog, so one of the two buttons has to be used.
            this.activity.permissionDialog.setCanceledOnTouchOutside(false);
            this.activity.permissionDialog.show();
        }
    }

    @Override
    public void onPermissionsDenied(String... strArr) {
        if (strArr != null && strArr.length != 0) {
            this.activity.initTitleBar();
        }
    }
}
