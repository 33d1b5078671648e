/*
 * When run, calls onSplashFinished on the splash activity.
 */
package com.netease.vstore.activity;

class SplashDelayedRunnable implements Runnable {
    final ActivitySplash activity;

    SplashDelayedRunnable(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onSplashFinished();
    }
}
