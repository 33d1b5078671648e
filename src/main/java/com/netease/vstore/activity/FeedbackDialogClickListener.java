/*
 * Confirm button of the feedback thanks dialog: dismisses the dialog before finishing
 * ActivityFeedback.
 */
package com.netease.vstore.activity;

import android.view.View;

class FeedbackDialogClickListener implements View.OnClickListener {
    final FeedbackCallback parent;

    FeedbackDialogClickListener(FeedbackCallback feedbackCallback) {
        parent = feedbackCallback;
    }

    @Override
    public void onClick(View v) {
        parent.activity.thanksDialog.dismiss();
        parent.activity.finish();
    }
}
