/*
 * Wraps a MediaPlayer that draws to this view's surface texture. Asynchronous preparation starts
 * only once both a data source and a surface exist, in either order, because setVideoURI and
 * onSurfaceTextureAvailable each call prepare. The listener objects attached in initVideoView
 * receive this view and can reach its package-private fields. release drops the player, so
 * setVideoURI or initVideoView must run again before further use.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.netease.common.log.AppLogger;

/**
 * Plays one video on a TextureView, cropped to fill the view. play() before the player is prepared
 * starts playback as soon as it is.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    public enum PlaybackState {
        UNINITIALIZED, PLAY, STOP, PAUSE, END
    }

    public interface MediaPlayerListener {
        void onVideoPrepared();

        void onVideoEnd();
    }

    MediaPlayer mediaPlayer;
    PlaybackState state;
    MediaPlayerListener listener;
    boolean prepared;
    boolean playWhenReady;
    boolean startRequested;
    int videoWidth;
    int videoHeight;
    private boolean dataSourceSet;
    private boolean surfaceReady;

    public TextureVideoView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    static void logMessage(String message) {
        AppLogger.d("TextureVideoView", message);
    }

    public void initVideoView() {
        // The first call creates the player and attaches its listeners. Later calls reset the same
        // player so it can take a new data source, and the flags are cleared so prepare can run
        // again.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnVideoSizeChangedListener(new TextureVideoViewSizeListener(this));
            mediaPlayer.setOnPreparedListener(new TextureVideoViewPreparedListener(this));
            mediaPlayer.setOnCompletionListener(new TextureVideoViewCompletionListener(this));
        } else {
            mediaPlayer.reset();
        }
        prepared = false;
        playWhenReady = false;
        startRequested = false;
        dataSourceSet = false;
        state = PlaybackState.UNINITIALIZED;
    }

    public void setVideoURI(Context context, Uri uri) {
        initVideoView();
        try {
            mediaPlayer.setDataSource(context, uri);
            dataSourceSet = true;
            // If the surface is not ready yet, prepare does nothing here and
            // onSurfaceTextureAvailable starts it later. If setDataSource throws, the error is
            // only logged and dataSourceSet stays false, so no preparation follows.
            prepare();
        } catch (Exception e) {
            logMessage(e.getMessage());
        }
    }

    public void setListener(MediaPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * This needs an existing player, so it must be called after initVideoView or setVideoURI.
     */
    public void setOnErrorListener(MediaPlayer.OnErrorListener errorListener) {
        mediaPlayer.setOnErrorListener(errorListener);
    }

    /**
     * The player is prepared once both the data source and the surface exist.
     */
    private void prepare() {
        if (dataSourceSet && surfaceReady && !prepared) {
            mediaPlayer.prepareAsync();
        }
    }

    public void play() {
        startRequested = true;
        // Before preparation, the request is only recorded in playWhenReady.
        if (!prepared) {
            playWhenReady = true;
            return;
        }
        // This skips calling start again while the player is already in the PLAY state.
        if (state != PlaybackState.PLAY) {
            start();
        }
    }

    void start() {
        mediaPlayer.start();
        state = PlaybackState.PLAY;
    }

    public void pause() {
        if (state == PlaybackState.PLAY && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // The state becomes PAUSE even when nothing was playing, so a later play() always calls
        // start.
        state = PlaybackState.PAUSE;
    }

    /**
     * Rewinds to the first frame and shows it: playback is started and VideoProgressPoller pauses
     * it as soon as the player reports playing.
     */
    public void stop() {
        playWhenReady = false;
        // Before preparation, stop only cancels a pending play request.
        if (!prepared) {
            return;
        }
        state = PlaybackState.STOP;
        mediaPlayer.seekTo(0);
        mediaPlayer.start();
        // new Handler() binds to the calling thread's looper, so stop must run on a thread that
        // has one, such as the UI thread.
        Handler handler = new Handler();
        handler.post(new VideoProgressPoller(this, handler));
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // prepared is cleared so a new player gets prepared again. surfaceReady is kept because
        // the surface still exists.
        prepared = false;
        state = PlaybackState.UNINITIALIZED;
    }

    /**
     * Scales the texture so the video fills the view without distortion, centred.
     */
    void updateVideoLayout() {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        if (videoWidth == 0 || videoHeight == 0 || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // The TextureView stretches the video to the view, and the matrix corrects this by scaling
        // with the larger ratio. For a 1080×1080 view and 1920×1080 video, scale = max(0.5625, 1)
        // = 1, giving x ≈ 1.78 and y = 1. The sides are cropped around the centre.
        float scale = Math.max(viewWidth / videoWidth, viewHeight / videoHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / viewWidth, videoHeight * scale / viewHeight,
                viewWidth / 2, viewHeight / 2);
        setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (mediaPlayer != null) {
            // The player gets a Surface wrapping the new texture. Without a player the surface is
            // not marked ready.
            mediaPlayer.setSurface(new Surface(surfaceTexture));
            surfaceReady = true;
            prepare();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // The crop is worked out again whenever the view's size changes.
        updateVideoLayout();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        surfaceReady = false;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
