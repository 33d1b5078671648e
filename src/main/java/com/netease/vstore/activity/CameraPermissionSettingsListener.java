/*
 * Settings button of the camera-permission dialog: it dismisses the dialog, opens this package's
 * details page in system settings and finishes the activity.
 */
package com.netease.vstore.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CameraPermissionSettingsListener implements View.OnClickListener {
    final CameraPermissionCallback owner;

    CameraPermissionSettingsListener(CameraPermissionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.owner.owner.activity.confirmDialog.dismiss();
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", "com.neteaseyx.paopao", null);
            intent.setData(uri);
            owner.owner.owner.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            owner.owner.owner.activity.startActivity(intent);
        } finally {
            // The activity finishes even when the fallback also throws.
            owner.owner.owner.activity.finish();
        }
    }
}
