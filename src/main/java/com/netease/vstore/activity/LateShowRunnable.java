package com.netease.vstore.activity;

/**
 * Second show pass: from now on rows that scroll into view run their show animation.
 */
class LateShowRunnable implements Runnable {
    final ActivityAdvance activity;

    LateShowRunnable(ActivityAdvance activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tagListView.setShowView(true);
    }
}
