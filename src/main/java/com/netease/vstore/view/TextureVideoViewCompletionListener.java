/*
 * When playback finishes, sets the view's state to END, logs the event and calls onVideoEnd on the
 * view's listener if one is set.
 */
package com.netease.vstore.view;

import android.media.MediaPlayer;

class TextureVideoViewCompletionListener implements MediaPlayer.OnCompletionListener {
    final TextureVideoView view;

    TextureVideoViewCompletionListener(TextureVideoView view) {
        this.view = view;
    }

    public void onCompletion(MediaPlayer mp) {
        this.view.state = TextureVideoView.PlaybackState.END;
        TextureVideoView.logMessage("Video has ended.");
        if (this.view.listener != null) {
            this.view.listener.onVideoEnd();
        }
    }
}
