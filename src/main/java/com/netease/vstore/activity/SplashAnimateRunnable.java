/*
 * Runs the splash title swap: the flip-out animator targets the title text, the flip-in animator
 * targets the logo, and both start together.
 */
package com.netease.vstore.activity;

class SplashAnimateRunnable implements Runnable {
    final ActivitySplash activity;

    SplashAnimateRunnable(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Targets are set before start so that each animator runs on its intended view.
        activity.flipOutAnimator.setTarget(activity.titleTextView);
        activity.flipInAnimator.setTarget(activity.titleLogoView);
        activity.flipOutAnimator.start();
        activity.flipInAnimator.start();
    }
}
