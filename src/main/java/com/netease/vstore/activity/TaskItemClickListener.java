/*
 * Opens the task detail web page for a tapped row of the task list. Only rows whose tag is a
 * TaskSummaryHolder respond. The holder's task and the share tips from the list's last loaded
 * taskListInfo are passed along.
 */
package com.netease.vstore.activity;

import android.view.View;
import android.widget.AdapterView;

import com.netease.vstore.card.TaskSummaryHolder;

class TaskItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityTaskList list;

    TaskItemClickListener(ActivityTaskList list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object holder = view.getTag();
        if (holder != null && holder instanceof TaskSummaryHolder) {
            final TaskSummaryHolder taskHolder = (TaskSummaryHolder) holder;
            ActivityTaskDetailWebView.start(list, "分享任务", taskHolder.getTask(), list.taskListInfo.shareTips);
        }
    }
}
