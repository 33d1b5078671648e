package com.netease.vstore.activity;

import com.netease.vstore.view.expanablelistview.OnShowAnimProcessListener;

/**
 * While the show is on, each row that scrolls into view runs its show animation once.
 */
class ShowAnimListener implements OnShowAnimProcessListener {
    final ActivityAdvance activity;

    ShowAnimListener(ActivityAdvance activity) {
        this.activity = activity;
    }

    @Override
    public void onShowAnimProcess(int firstVisible, int lastVisible) {
        activity.hasScrolled = true;
        int first = activity.tagListView.getFirstVisibleItem();
        for (int i = firstVisible; i <= lastVisible; i++) {
            activity.markShown(i, i - first);
        }
    }
}
