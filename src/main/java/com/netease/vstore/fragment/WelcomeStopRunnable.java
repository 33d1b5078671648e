/*
 * Polls every 30 ms on the fragment's handler until the video view exists, then stops it and
 * removes any queued copy of itself.
 */
package com.netease.vstore.fragment;

class WelcomeStopRunnable implements Runnable {

    final FragmentWelcomePage fragment;

    WelcomeStopRunnable(FragmentWelcomePage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.videoView != null) {
            fragment.videoView.stop();
            fragment.handler.removeCallbacks(this);
        } else {
            fragment.handler.postDelayed(this, 30);
        }
    }
}
