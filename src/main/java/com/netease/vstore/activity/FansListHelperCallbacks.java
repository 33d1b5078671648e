package com.netease.vstore.activity;

import com.netease.service.request.RequestFactory;
import com.netease.vstore.helper.StringLoginAction;

/**
 * Sends fan list requests and passes loading states to the state view.
 */
class FansListHelperCallbacks extends StringLoginAction {
    final ActivityFansList activity;

    FansListHelperCallbacks(ActivityFansList activityFansList) {
        activity = activityFansList;
    }

    @Override
    protected void execute(String msg) {
        // The message string (the next id, null for the first page) goes to the request unchanged,
        // together with the id of the user whose fans are shown.
        RequestFactory.getInstance().sendUpdateRequest(activity.fansCallback, activity.fansSource, msg);
    }

    /**
     * Each of the methods below shows the matching state of the activity's ptrLayout.
     */
    @Override
    public void onCancelled() {
        activity.ptrLayout.showContent();
    }

    @Override
    public void onReset() {
        activity.ptrLayout.refreshComplete();
    }

    @Override
    public void onLoginStart() {
        activity.ptrLayout.showEmpty();
    }

    @Override
    public void onLoginRequired() {
        activity.ptrLayout.showNetworkError();
    }

    @Override
    public void onLoginFailed() {
        activity.ptrLayout.showServerError();
    }
}
