/*
 * Goes home when run, unless a banner tap or skip has already set splashDone.
 */
package com.netease.vstore.activity;

class SplashTimeoutRunnable implements Runnable {
    final ActivitySplash activity;

    SplashTimeoutRunnable(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.splashDone) {
            activity.goHome();
        }
    }
}
