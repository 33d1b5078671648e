/*
 * Opens ActivityAddressManager from the settings screen after logging the
 * Setting/ToAddressManagement tip; the intent is built from the clicked view's context.
 */
package com.netease.vstore.activity;

import android.content.Intent;
import android.view.View;

import com.netease.vstore.helper.LoadingHelper;

class SettingsAddressClickListener implements View.OnClickListener {
    final ActivitySettings activity;

    SettingsAddressClickListener(ActivitySettings activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoadingHelper.showTip("Setting", "ToAddressManagement");
        Intent intent = new Intent(v.getContext(), ActivityAddressManager.class);
        activity.startActivity(intent);
    }
}
