/*
 * Handles the reply to a feedback submission. Success closes progress and shows a thanks dialog
 * whose button finishes the activity. Failure closes progress and shows the server message as a
 * toast on the application context.
 */
package com.netease.vstore.activity;

import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.app.VstoreApp;
import com.neteaseyx.paopao.R;

class FeedbackCallback implements RequestCallback<Object> {
    final ActivityFeedback activity;

    FeedbackCallback(ActivityFeedback activityFeedback) {
        activity = activityFeedback;
    }

    @Override
    public void onSuccess(Object arg0) {
        activity.dismissProgress();
        // The dialog is built once and reused on later successes.
        if (activity.thanksDialog == null) {
            activity.thanksDialog = DialogToastUtil.createSingleButtonDialogByResId(activity,
                    R.string.feedback_thanks, R.string.confirm, new FeedbackDialogClickListener(this));
        }
        activity.thanksDialog.show();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        activity.dismissProgress();
        DialogToastUtil.showToast(VstoreApp.getInstance().getBaseContext(), errorMsg);
    }

    @Override
    public Object getTag() {
        return activity;
    }
}
