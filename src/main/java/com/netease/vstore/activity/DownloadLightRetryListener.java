/*
 * Retry button handler: rebuilds the activity's views and starts installOrDownload again with the
 * stored networkType. It then dismisses the open dialog and clears its field.
 */
package com.netease.vstore.activity;

import android.view.View;

class DownloadLightRetryListener implements View.OnClickListener {
    final ActivityDownloadLight activity;

    DownloadLightRetryListener(ActivityDownloadLight activityDownloadLight) {
        activity = activityDownloadLight;
    }

    @Override
    public void onClick(View view) {
        activity.initViews();
        activity.installOrDownload(activity.networkType);
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
            activity.dialog = null;
        }
    }
}
