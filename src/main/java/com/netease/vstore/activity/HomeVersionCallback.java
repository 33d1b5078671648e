/*
 * Version-check reply handler for the home screen that shows the update dialog only for a non-null
 * result with hasNew set.
 */
package com.netease.vstore.activity;

import com.netease.service.network.RequestCallback;
import com.netease.service.protocol.meta.VersionInfo;
import com.netease.util.VersionUpdateHelper;

/**
 * Offers the update dialog when the server has a newer version than this one.
 */
class HomeVersionCallback implements RequestCallback<VersionInfo> {
    final ActivityHome activity;

    HomeVersionCallback(ActivityHome activityHome) {
        activity = activityHome;
    }

    @Override
    public void onSuccess(VersionInfo result) {
        // The isFinishing check avoids showing a dialog over an activity that is already closing.
        if (result != null && result.hasNew && !activity.isFinishing()) {
            VersionUpdateHelper.showUpdateDialog(activity, result, true);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
    }

    @Override
    public Object getTag() {
        return activity;
    }
}
