/*
 * Closes the settings screen's logout dialog if it is showing; a click while it is already closed
 * does nothing.
 */
package com.netease.vstore.activity;

import android.view.View;

class SettingsDismissClickListener implements View.OnClickListener {

    final ActivitySettings activity;

    SettingsDismissClickListener(ActivitySettings activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.logoutDialog.isShowing()) {
            activity.logoutDialog.dismiss();
        }
    }
}
