/*
 * Opens the online service screen, passing the context field of the settings activity to
 * ActivityOnlineService.start.
 */
package com.netease.vstore.activity;

import android.view.View;

class SettingsOnlineServiceClickListener implements View.OnClickListener {
    final ActivitySettings activity;

    SettingsOnlineServiceClickListener(ActivitySettings activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityOnlineService.start(activity.context);
    }
}
