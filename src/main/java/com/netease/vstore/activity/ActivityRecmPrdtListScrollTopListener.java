/*
 * Smoothly scrolls the recommendation list back to position 0 when the back-to-top button is
 * clicked.
 */
package com.netease.vstore.activity;

import android.view.View;

/**
 * 回到顶部按钮 - 点击事件
 */
class ActivityRecmPrdtListScrollTopListener implements View.OnClickListener {
    final ActivityRecmPrdtList list;

    ActivityRecmPrdtListScrollTopListener(ActivityRecmPrdtList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        list.listView.smoothScrollToPosition(0);
    }
}
