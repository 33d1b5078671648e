/*
 * Close button handler: finishes the download activity, then dismisses its dialog if it is showing
 * and clears the activity's dialog field.
 */
package com.netease.vstore.activity;

import android.view.View;

class DownloadLightCloseListener implements View.OnClickListener {
    final ActivityDownloadLight activity;

    DownloadLightCloseListener(ActivityDownloadLight activityDownloadLight) {
        activity = activityDownloadLight;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
            activity.dialog = null;
        }
    }
}
