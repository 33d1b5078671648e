/*
 * On click, passes a Setting/ContactCustomerService pair to LoadingHelper.showTip and then opens
 * ActivityOnlineService from the home activity.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.vstore.helper.LoadingHelper;

class ContactServiceClickListener implements View.OnClickListener {
    final ActivityHome activity;

    ContactServiceClickListener(ActivityHome activityHome) {
        activity = activityHome;
    }

    @Override
    public void onClick(View v) {
        LoadingHelper.showTip("Setting", "ContactCustomerService");
        ActivityOnlineService.start(activity);
    }
}
