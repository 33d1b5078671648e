/*
 * Handles the task list's own toolbar views by id. The title finishes the activity, the rule item
 * opens the rules page in a web view with back and token, and the exchange item opens the
 * server-given exchangeUrl the same way.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.neteaseyx.paopao.R;

class TaskToolbarClickListener implements View.OnClickListener {

    final ActivityTaskList list;

    TaskToolbarClickListener(ActivityTaskList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.task_title:
                list.finish();
                break;
            case R.id.task_rule:
                ActivityCustomWebView.startWithBackAndToken(list, "http://m.shop.example/m/taskRules", "规则说明");
                break;
            case R.id.task_exchange:
                // Exchange does nothing until a task list has loaded with a non-null exchangeUrl.
                if (list.taskListInfo != null && list.taskListInfo.exchangeUrl != null) {
                    ActivityCustomWebView.startWithBackAndToken(list, list.taskListInfo.exchangeUrl, "兑换红包");
                }
                break;
            default:
                break;
        }
    }
}
