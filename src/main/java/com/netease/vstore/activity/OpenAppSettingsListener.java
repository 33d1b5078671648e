/*
 * Settings button of the permission dialog reached through CameraPermissionCallback2: it dismisses
 * the dialog, opens this package's details page in system settings and finishes the activity.
 */
package com.netease.vstore.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenAppSettingsListener implements View.OnClickListener {
    final CameraPermissionCallback2 owner;

    OpenAppSettingsListener(CameraPermissionCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.permissionDialog.dismiss();
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", "com.neteaseyx.paopao", null);
            intent.setData(uri);
            owner.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            owner.activity.startActivity(intent);
        } finally {
            owner.activity.finish();
        }
    }
}
