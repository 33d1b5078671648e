/*
 * Incremental area sync for the home screen. Each reply is written to the local area database and
 * to the stored timestamp, and another request from that timestamp follows while hasNext is 1.
 */
package com.netease.vstore.activity;

import com.netease.service.network.RequestCallback;
import com.netease.service.prefs.AppPrefs;
import com.netease.service.location.AreaDatabase;
import com.netease.service.protocol.meta.AreaInfo;
import com.netease.service.request.RequestFactory;

/**
 * Applies the area changes and keeps the area timestamp the server answered, and asks again
 * while the server has more.
 */
class HomeAreaSyncCallback implements RequestCallback<AreaInfo> {
    final ActivityHome activity;

    HomeAreaSyncCallback(ActivityHome activityHome) {
        activity = activityHome;
    }

    @Override
    public void onSuccess(AreaInfo result) {
        if (result.list != null) {
            AreaDatabase.updateAreas(activity, result.list);
        }
        // The timestamp is saved even when list is null, so each follow-up request starts from the
        // server's latest answer.
        AppPrefs.setAreaTimestamp(activity, result.timestamp);
        if (result.hasNext == 1) {
            RequestFactory.getInstance().createTimestampRequest(this, result.timestamp);
        }
    }

    /**
     * Errors are dropped, and the saved timestamp stays as it was.
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
    }

    @Override
    public Object getTag() {
        return activity;
    }
}
