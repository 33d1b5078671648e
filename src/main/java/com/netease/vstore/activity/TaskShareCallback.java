/*
 * Handles the share-task reply for ActivityTaskDetailWebView. Success updates the page's shared
 * and browsed points, posts the whole TaskResultInfo on the default EventBus and shows a toast
 * with the points earned. An error shows the server message unchanged.
 */
package com.netease.vstore.activity;

import com.netease.service.protocol.meta.TaskResultInfo;
import com.netease.service.network.RequestCallback;
import com.netease.util.helper.StringUtils;
import com.netease.util.common.DialogToastUtil;

import de.greenrobot.event.EventBus;

class TaskShareCallback implements RequestCallback<TaskResultInfo> {

    final ActivityTaskDetailWebView view;

    TaskShareCallback(ActivityTaskDetailWebView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(TaskResultInfo result) {
        view.updatePoints(result.taskInfo.pointShared, result.taskInfo.pointBrowsed);
        EventBus.getDefault().post(result);
        // The toast reads view.pointShare after updatePoints and the event post have run.
        DialogToastUtil.showSuccessToast(view, "分享成功 +" + StringUtils.formatFloat(view.pointShare) + "积分");
    }

    @Override
    public void onError(int code, String message) {
        DialogToastUtil.showToast(view, message);
    }

    @Override
    public Object getTag() {
        return view;
    }
}
