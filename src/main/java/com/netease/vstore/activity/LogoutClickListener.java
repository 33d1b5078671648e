/*
 * Logs the user out from the settings screen: closes the logout dialog if it is open, logs out
 * through VstoreApp, broadcasts a LogoutEvent and finishes ActivitySettings.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.vstore.app.VstoreApp;
import com.netease.vstore.eventbus.events.LogoutEvent;
import com.netease.vstore.helper.LoadingHelper;

import de.greenrobot.event.EventBus;

class LogoutClickListener implements View.OnClickListener {
    final ActivitySettings activity;

    LogoutClickListener(ActivitySettings activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.logoutDialog.isShowing()) {
            activity.logoutDialog.dismiss();
        }

        LoadingHelper.showTip("Setting", "Logout");
        VstoreApp.getInstance().logout();
        EventBus eventBus = EventBus.getDefault();
        // The event is posted only after logout() has returned, and the activity finishes last.
        eventBus.post (new LogoutEvent());
        activity.finish();
    }
}
