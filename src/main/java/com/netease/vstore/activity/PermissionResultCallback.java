package com.netease.vstore.activity;

import com.netease.util.helper.AppUtil;
import com.netease.vstore.app.PermissionCallback;
import com.netease.vstore.app.VstoreApp;

import java.util.Collections;
import java.util.List;

/**
 * Collects granted permissions into the shared list and opens home once the request is answered.
 * Rejected and need-request results are ignored.
 */
class PermissionResultCallback implements PermissionCallback {
    final ActivityPermissionRequest activity;
    final List permissionList;

    PermissionResultCallback(ActivityPermissionRequest activity, List list) {
        this.activity = activity;
        this.permissionList = list;
    }

    @Override
    public void onPermissionsRejected(String... permissions) {
    }

    @Override
    public void onPermissionsNeedRequest(String... permissions) {
    }

    @Override
    public void onPermissionsGranted(String... permissions) {
        Collections.addAll(this.permissionList, permissions);
        // Granted comes last of the result callbacks, so the request is answered: home opens.
        this.activity.goHomeAndFinish(this.permissionList.size() != 0);
    }

    @Override
    public void onPermissionsDenied(String... permissions) {
        // Denial does not stop the app. The device id is read first, then home opens, flagged by
        // whether any permission was granted so far.
        VstoreApp.deviceId = AppUtil.getDeviceId(this.activity);
        this.activity.goHomeAndFinish(this.permissionList.size() != 0);
    }
}
