/*
 * Applies task list replies to ActivityTaskList. Success clears both error flags and the
 * refreshing flag, shows points and share progress, replaces the list items and tells userListener
 * whether the list is empty. An error sets an error flag only while the adapter is empty;
 * TaskListRefreshHandler reads that flag on the next pull to choose a reconnect tip or a reload
 * tip.
 */
package com.netease.vstore.activity;

import com.netease.service.protocol.meta.TaskListInfo;
import com.netease.service.network.RequestCallback;
import com.netease.util.helper.StringUtils;
import com.netease.util.common.DialogToastUtil;
import com.neteaseyx.paopao.R;

import java.util.Arrays;

class TaskListCallback implements RequestCallback<TaskListInfo> {

    final ActivityTaskList list;

    TaskListCallback(ActivityTaskList list) {
        this.list = list;
    }

    @Override
    public void onSuccess(TaskListInfo taskListInfo) {
        list.isNetworkError = false;
        list.isLoadError = false;
        if (list.isRefreshing) {
            list.isRefreshing = false;
        }

        list.taskListInfo = taskListInfo;
        list.scoreView.setText(StringUtils.formatFloat(taskListInfo.points));
        // For example, shareCount 3 shows the daily-count text with 3, while 5 or more shows the
        // all-tasks-done text.
        if (taskListInfo.shareCount >= 5) {
            list.shareView.setText("恭喜！您已完成了今天的所有任务!");
        } else {
            list.shareView.setText("今日已分享" + taskListInfo.shareCount + "次");
        }
        // Items are replaced, not appended. taskList must be non-null or addAll throws.
        list.taskList.clear();
        list.taskList.addAll(taskListInfo.taskList);
        list.taskAdapter.notifyDataSetChanged();
        list.userListener.finish(list.taskList.isEmpty());
    }

    @Override
    public void onError(int code, String message) {
        // When items are already shown, an error only shows a toast and leaves the flags and
        // userListener alone, so the old list stays visible.
        if (list.taskAdapter.getCount() == 0) {
            switch (code) {
                // -10000 sets isNetworkError with no toast; any other code shows a toast and sets
                // isLoadError. Both paths then report to userListener with true as the second
                // argument.
                case -10000:
                    list.isNetworkError = true;
                    break;
                default:
                    DialogToastUtil.showIconToast(list, R.drawable.common_icon_bubble_failed,list.getString(R.string.task_error_string));
                    list.isLoadError = true;
                    break;
            }
            list.userListener.onResultReceived(list, true, code, message);
        } else {
            DialogToastUtil.showIconToast(list, R.drawable.common_icon_bubble_failed, list.getString(R.string.task_error_string));
        }
    }

    @Override
    public Object getTag() {
        return list;
    }
}
