package com.netease.vstore.activity;

import android.view.View;

/**
 * Reloads the feedback screen after a failed load.
 */
class FeedbackReloadListener implements View.OnClickListener {
    final ActivityFeedback activity;

    FeedbackReloadListener(ActivityFeedback activityFeedback) {
        activity = activityFeedback;
    }

    @Override
    public void onClick(View v) {
        activity.reload();
    }
}
