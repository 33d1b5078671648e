/*
 * Removes the activity's download, identified by downloadId, through its downloadManager and then
 * finishes the activity.
 */
package com.netease.vstore.activity;

import android.view.View;

class DownloadLightRemoveListener implements View.OnClickListener {
    final ActivityDownloadLight activity;

    DownloadLightRemoveListener(ActivityDownloadLight activityDownloadLight) {
        activity = activityDownloadLight;
    }

    @Override
    public void onClick(View v) {
        activity.downloadManager.remove(activity.downloadId);
        activity.finish();
    }
}
