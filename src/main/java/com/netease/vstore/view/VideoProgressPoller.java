/*
 * Reposts itself on the handler every 2 ms until the player reports that it is playing, then
 * pauses the view and removes its own pending callbacks.
 */
package com.netease.vstore.view;

import android.os.Handler;

class VideoProgressPoller implements Runnable {
    final Handler handler;
    final TextureVideoView videoView;

    VideoProgressPoller(TextureVideoView videoView, Handler handler) {
        this.videoView = videoView;
        this.handler = handler;
    }

    public void run() {
        if (this.videoView.mediaPlayer.isPlaying()) {
            this.videoView.pause();
            this.handler.removeCallbacks(this);
            return;
        }
        this.handler.postDelayed(this, 2);
    }
}
