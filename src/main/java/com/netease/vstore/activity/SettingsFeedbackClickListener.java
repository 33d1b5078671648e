/*
 * Opens ActivityFeedback from the settings screen after logging the Setting/FeedBack tip; the
 * intent is built from the clicked view's context.
 */
package com.netease.vstore.activity;

import android.content.Intent;
import android.view.View;

import com.netease.vstore.helper.LoadingHelper;

class SettingsFeedbackClickListener implements View.OnClickListener {
    final ActivitySettings activity;

    SettingsFeedbackClickListener(ActivitySettings activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoadingHelper.showTip("Setting", "FeedBack");
        Intent intent = new Intent(v.getContext(), ActivityFeedback.class);
        activity.startActivity(intent);
    }
}
