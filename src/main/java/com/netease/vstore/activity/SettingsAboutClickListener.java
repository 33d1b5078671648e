/*
 * Opens ActivityVstoreAbout from the settings screen after logging the Setting/AboutUs tip; the
 * intent is built from the clicked view's context.
 */
package com.netease.vstore.activity;

import android.content.Intent;
import android.view.View;

import com.netease.vstore.helper.LoadingHelper;

class SettingsAboutClickListener implements View.OnClickListener {
    final ActivitySettings activity;

    SettingsAboutClickListener(ActivitySettings activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoadingHelper.showTip("Setting", "AboutUs");
        Intent intent = new Intent(v.getContext(), ActivityVstoreAbout.class);
        activity.startActivity(intent);
    }
}
