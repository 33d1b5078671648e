/*
 * Dismisses the home activity's permissionDialog when clicked; nothing else happens and the
 * clicked view is not used.
 */
package com.netease.vstore.activity;

import android.view.View;

class HomeDialogDismissListener implements View.OnClickListener {
    final ActivityHome activity;

    HomeDialogDismissListener(ActivityHome activityHome) {
        activity = activityHome;
    }

    @Override
    public void onClick(View view) {
        activity.permissionDialog.dismiss();
    }
}
