/*
 * Runs initTitleBar on the settings screen again when clicked.
 */
package com.netease.vstore.activity;

import android.view.View;

class SettingsRefreshClickListener implements View.OnClickListener {
    final ActivitySettings activity;

    SettingsRefreshClickListener(ActivitySettings activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initTitleBar();
    }
}
