/*
 * Pull-to-refresh handler for the task list. Before reloading, it shows a reconnect tip if the
 * last failure set isNetworkError, or a reload tip if it set isLoadError. It then sends the
 * request through RequestFactory with the list's taskListCallback and marks the list as
 * refreshing.
 */
package com.netease.vstore.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

import com.netease.service.request.RequestFactory;
import com.netease.vstore.helper.LoadingHelper;

class TaskListRefreshHandler extends in.srain.cube.views.ptr.PtrHandler {

    final ActivityTaskList list;

    TaskListRefreshHandler(ActivityTaskList list) {
        this.list = list;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (list.isNetworkError) {
            LoadingHelper.showReconnectTip();
        } else if (list.isLoadError) {
            LoadingHelper.showReloadTip();
        }
        RequestFactory.getInstance().createLogoutRequest(list.taskListCallback);
        list.isRefreshing = true;
    }

    @Override
    public View getContentView() {
        return null;
    }
}
