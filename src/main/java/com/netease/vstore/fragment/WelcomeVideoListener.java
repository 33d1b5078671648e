/*
 * Sets the fragment's videoReady flag once the video is prepared, which startWhenReady and
 * WelcomeStartRunnable wait for; the end of playback is ignored.
 */
package com.netease.vstore.fragment;

import com.netease.vstore.view.TextureVideoView;

class WelcomeVideoListener implements TextureVideoView.MediaPlayerListener {

    final FragmentWelcomePage fragment;

    WelcomeVideoListener(FragmentWelcomePage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoPrepared() {
        fragment.videoReady = true;
    }

    @Override
    public void onVideoEnd() {

    }
}
