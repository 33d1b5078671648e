/*
 * Defers ActivityHome.selectTab with a fixed index until the runnable is run.
 */
package com.netease.vstore.activity;

class HomeSelectTabRunnable implements Runnable {
    final ActivityHome home;
    final int index;

    HomeSelectTabRunnable(ActivityHome activityHome, int i) {
        home = activityHome;
        index = i;
    }

    @Override
    public void run() {
        home.selectTab(index);
    }
}
