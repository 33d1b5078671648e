package com.netease.vstore.activity;

/**
 * First show pass: rows above the screen are marked shown without animating, and each row on
 * screen runs its show animation once.
 */
class EarlyShowRunnable implements Runnable {
    final ActivityAdvance activity;

    EarlyShowRunnable(ActivityAdvance activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int first = activity.tagListView.getFirstVisibleItem();
        activity.markShownUpTo(first - 1);
        for (int i = first; i <= activity.tagListView.getLastVisiPosition(); i++) {
            activity.markShown(i, i - first);
        }
    }
}
