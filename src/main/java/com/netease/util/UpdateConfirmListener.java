/*
 * Handles the other update-dialog button. It dismisses and clears the shared dialog, then for type
 * 1 stops the app's services and finishes the activity. Otherwise it may record that the new
 * version should be ignored.
 */
package com.netease.util;

import android.app.Activity;
import android.view.View;

import com.netease.service.prefs.AppPrefs;
import com.netease.service.protocol.meta.VersionInfo;
import com.netease.vstore.app.VstoreApp;

final class UpdateConfirmListener implements View.OnClickListener {
    final VersionInfo info;
    final Activity activity;
    /**
     * Receives showUpdateDialog's showMoreBtn flag, the same flag that picks the ignore-version
     * label. Going by the code, it is not the type-1 forced case.
     */
    final boolean forceUpdate;

    UpdateConfirmListener(VersionInfo info, Activity activity, boolean forceUpdate) {
        this.info = info;
        this.activity = activity;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void onClick(View v) {
        if (VersionUpdateHelper.dialog.isShowing()) {
            VersionUpdateHelper.dialog.dismiss();
            VersionUpdateHelper.dialog = null;
        }

        // exit
        if (info.type == 1) {
            VstoreApp.getInstance().stopServices();
            // 强制更新，退出当前activity
            activity.finish();
        } else {
            // 不强制更新，设置忽略新版本
            if (forceUpdate) {
                // The ignore preference is saved only when the dialog was built with showMoreBtn
                // set.
                AppPrefs.setIgnoreNewVersion(activity, true);
            }
        }
    }
}
