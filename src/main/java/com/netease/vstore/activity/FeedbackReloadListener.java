package com.netease.vstore.activity;

import android.view.View;

/**
 * Sends the feedback when the commit button is pressed.
 */
class FeedbackReloadListener implements View.OnClickListener {
    final ActivityFeedback activity;

    FeedbackReloadListener(ActivityFeedback activityFeedback) {
        activity = activityFeedback;
    }

    @Override
    public void onClick(View v) {
        activity.initTitleBar();
    }
}
