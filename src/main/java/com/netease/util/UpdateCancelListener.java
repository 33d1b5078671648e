/*
 * Starts the update download for the given version info. For any type other than 1, it first
 * dismisses the dialog held by VersionUpdateHelper and clears that field.
 */
package com.netease.util;

import android.app.Activity;
import android.view.View;

import com.netease.service.protocol.meta.VersionInfo;
import com.netease.vstore.activity.ActivityDownloadLight;

final class UpdateCancelListener implements View.OnClickListener {
    final VersionInfo info;
    final Activity activity;

    UpdateCancelListener(VersionInfo info, Activity activity) {
        this.info = info;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ((info.type != 1)) {
            if (VersionUpdateHelper.dialog.isShowing()) {
                VersionUpdateHelper.dialog.dismiss();
                VersionUpdateHelper.dialog = null;
            }
        }
        // For type 1 the dialog stays open, and the last argument passes that same forced flag to
        // the download screen.
        ActivityDownloadLight.startUpdate(activity, info.downloadURL, info.type == 1);
    }
}
