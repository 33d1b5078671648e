package com.netease.vstore.activity;

import com.netease.vstore.view.expanablelistview.OnLastVisibleListener;

/**
 * Keeps the last row that has come into view.
 */
class LastVisibleHandler implements OnLastVisibleListener {
    final ActivityAdvance activity;

    LastVisibleHandler(ActivityAdvance activity) {
        this.activity = activity;
    }

    @Override
    public void onLastVisible(int position) {
        activity.lastShowPos = position;
    }
}
