/*
 * Polls every 30 ms on the fragment's handler until the video is prepared, then plays it and
 * removes any queued copy of itself.
 */
package com.netease.vstore.fragment;

class WelcomeStartRunnable implements Runnable {

    final FragmentWelcomePage fragment;

    WelcomeStartRunnable(FragmentWelcomePage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.videoReady) {
            fragment.videoView.play();
            fragment.handler.removeCallbacks(this);
        } else {
            fragment.handler.postDelayed(this, 30);
        }
    }
}
