/*
 * When run, shows the soft keyboard for the search input of ActivitySearchPrdtList2.
 */
package com.netease.vstore.activity;

class SearchDelayedRunnable implements Runnable {
    final ActivitySearchPrdtList2 activity;

    SearchDelayedRunnable(ActivitySearchPrdtList2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showKeyboard(activity, activity.inputView);
    }
}
