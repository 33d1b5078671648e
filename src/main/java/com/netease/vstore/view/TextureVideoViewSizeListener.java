/*
 * Copies the player's reported video width and height into the view, then has the view redo its
 * video layout with them.
 */
package com.netease.vstore.view;

import android.media.MediaPlayer;

class TextureVideoViewSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final TextureVideoView view;

    TextureVideoViewSizeListener(TextureVideoView view) {
        this.view = view;
    }

    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        this.view.videoWidth = width;
        this.view.videoHeight = height;
        this.view.updateVideoLayout();
    }
}
