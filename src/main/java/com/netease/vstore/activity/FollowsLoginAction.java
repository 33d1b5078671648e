/*
 * Ties the follow-list screen to a login-gated loader: execute sends the page request with the
 * activity's callback and follow id, and each login-state hook switches the activity's refresh
 * layout to one view state (content, refresh complete, empty, network error or server error).
 */
package com.netease.vstore.activity;

import com.netease.service.request.RequestFactory;
import com.netease.vstore.helper.StringLoginAction;

/**
 * Loads one page of the follow list; the saved string is the next id, null for the first page.
 */
class FollowsLoginAction extends StringLoginAction {
    final ActivityMyFollowsList activity;

    FollowsLoginAction(ActivityMyFollowsList activity) {
        this.activity = activity;
    }

    @Override
    protected void execute(String nextId) {
        // The reply goes to activity.followsCallback, so the paging state is updated there and not
        // here.
        RequestFactory.getInstance().sendRemoveRequest(activity.followsCallback, activity.followId, nextId);
    }

    @Override
    public void onCancelled() {
        activity.refreshLayout.showContent();
    }

    @Override
    public void onReset() {
        activity.refreshLayout.refreshComplete();
    }

    @Override
    public void onLoginStart() {
        activity.refreshLayout.showEmpty();
    }

    @Override
    public void onLoginRequired() {
        activity.refreshLayout.showNetworkError();
    }

    @Override
    public void onLoginFailed() {
        activity.refreshLayout.showServerError();
    }
}
