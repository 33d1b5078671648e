/*
 * Maps the task list's login-flow events onto ptrLayout views. Login start shows the custom task
 * state, login required shows the network error, cancel shows the content, failure shows the
 * server error, and reset ends the refresh; onRetry does nothing.
 */
package com.netease.vstore.activity;

import com.netease.vstore.helper.LoginActionBase;
import com.neteaseyx.paopao.R;

class TaskListStateListener extends LoginActionBase {

    final ActivityTaskList list;

    TaskListStateListener(ActivityTaskList list) {
        this.list = list;
    }

    @Override
    public void onLoginStart() {
        // Sets the task-specific icon and texts on the state view factory at every login start,
        // then shows that state.
        list.stateHelper7.setCustomState(list.getResources().getDrawable(R.drawable.error_icon_nontask), list.getResources().getString(R.string.mistake_empty_error_task), list.getResources().getString(R.string.mistake_empty_error_task2), null, null);
        list.ptrLayout.showCustomState();
    }

    @Override
    public void onLoginRequired() {
        list.ptrLayout.showNetworkError();
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onCancelled() {
        list.ptrLayout.showContent();
    }

    @Override
    public void onLoginFailed() {
        list.ptrLayout.showServerError();
    }

    @Override
    public void onReset() {
        // Of these events, only onReset calls refreshComplete on ptrLayout.
        list.ptrLayout.refreshComplete();
    }
}
