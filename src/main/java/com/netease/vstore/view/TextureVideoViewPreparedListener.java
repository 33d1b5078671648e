/*
 * Marks the view as prepared once the player is ready, then calls start() only if both
 * playWhenReady and startRequested are set. The listener's onVideoPrepared runs after that
 * possible start.
 */
package com.netease.vstore.view;

import android.media.MediaPlayer;

class TextureVideoViewPreparedListener implements MediaPlayer.OnPreparedListener {
    final TextureVideoView view;

    TextureVideoViewPreparedListener(TextureVideoView view) {
        this.view = view;
    }

    public void onPrepared(MediaPlayer mp) {
        this.view.prepared = true;
        if (this.view.playWhenReady && this.view.startRequested) {
            TextureVideoView.logMessage("Player is prepared and play() was called.");
            this.view.start();
        }
        if (this.view.listener != null) {
            this.view.listener.onVideoPrepared();
        }
    }
}
