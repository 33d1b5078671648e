/*
 * On click, runs initTitleBar on the address editor activity again; the clicked view is not used.
 */
package com.netease.vstore.activity;

import android.view.View;

class EditAddressReloadListener implements View.OnClickListener {
    final ActivityEditAddress activity;

    EditAddressReloadListener(ActivityEditAddress activityEditAddress) {
        activity = activityEditAddress;
    }

    @Override
    public void onClick(View v) {
        activity.initTitleBar();
    }
}
