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
        // The message string goes to the update request unchanged, together with the shown user's
        // id.
        RequestFactory.getInstance().sendUpdateRequest(activity.fansCallback, activity.userId, msg);
    }

    /**
     * Each of the methods below forwards to the matching stateView call.
     */
    @Override
    public void showLoading() {
        activity.stateView.showLoading();
    }

    @Override
    public void hideLoading() {
        activity.stateView.hideLoading();
    }

    @Override
    public void showEmpty() {
        activity.stateView.showEmpty();
    }

    @Override
    public void showError() {
        activity.stateView.showError();
    }

    @Override
    public void showNoNetwork() {
        activity.stateView.showNoNetwork();
    }
}
