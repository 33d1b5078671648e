/*
 * Runs the home screen's startup work on a background thread. It starts LoadingHelper, sends a
 * timestamp request with the stored area timestamp, syncs banners, starts push services when
 * enabled, sends a ping request unless new versions are ignored, and refreshes the cart. Request
 * results arrive through the activity's timestampCallback and pingCallback.
 */
package com.netease.vstore.activity;

import android.os.AsyncTask;

import com.netease.service.db.dao.BannerDao;
import com.netease.service.prefs.AppPrefs;
import com.netease.service.request.RequestFactory;
import com.netease.vstore.helper.CartManager;
import com.netease.vstore.helper.LoadingHelper;
import com.netease.vstore.helper.PushStartHelper;

class HomeLoadTask extends AsyncTask<Void, Void, Void> {
    final ActivityHome activity;

    HomeLoadTask(ActivityHome activityHome) {
        activity = activityHome;
    }

    @Override
    protected Void doInBackground(Void... params) {
        LoadingHelper.startLoading();
        RequestFactory.getInstance().createTimestampRequest(activity.timestampCallback, AppPrefs.getAreaTimestamp(activity));
        new BannerDao().syncBanners();
        // Push setup is skipped entirely when push is turned off in AppPrefs.
        if (AppPrefs.isPushOn(activity)) {
            PushStartHelper pushStartHelper = new PushStartHelper();
            pushStartHelper.startPushServices();
            pushStartHelper.refreshPushRegistration();
        }
        if (!AppPrefs.isIgnoreNewVersion(activity)) {
            RequestFactory.getInstance().createPingRequest(activity.pingCallback);
        }
        CartManager.getInstance().refreshCart();
        return null;
    }
}
