/*
 * Plays the welcome video in a TextureVideoView whose URI comes from the uri_str argument.
 * WelcomeVideoListener sets videoReady when the player is prepared. startWhenReady either plays at
 * once or posts WelcomeStartRunnable, which posts itself again every 30 ms until videoReady is
 * true. onPause pauses playback and onResume resumes it after such a pause, and playback errors go
 * to WelcomeVideoErrorListener.
 */
package com.netease.vstore.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.vstore.view.TextureVideoView;
import com.neteaseyx.paopao.R;

public class FragmentWelcomePage extends Fragment {

    /**
     * Package-private so the runnables and listeners can reach the view and the flag.
     */
    TextureVideoView videoView;
    boolean videoReady = false;
    /**
     * Created the first time it is needed and shared by the runnables, which post themselves again
     * on it.
     */
    Handler handler;

    private Runnable pendingTask;
    /**
     * Set every time onPause() pauses the video. onResume() resumes only after such a pause, so the first onResume()
     * does not start playback.
     */
    private boolean pausedByUser = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome_page_layout, container, false);
        // Arguments must contain uri_str, because the parsed URI goes straight to the video view.
        String uriString = getArguments().getString("uri_str");
        Uri playUri = Uri.parse(uriString);

        videoView = (TextureVideoView) view.findViewById(R.id.welcome_page_video);
        videoView.initVideoView();
        videoView.setVideoURI(getActivity(), playUri);
        videoView.setListener(new WelcomeVideoListener(this));
        videoView.setOnErrorListener(new WelcomeVideoErrorListener(this));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (pausedByUser) {
            videoView.play();
        }
    }

    @Override
    public void onPause() {
        videoView.pause();
        pausedByUser = true;

        super.onPause();
    }

    public void startWhenReady() {
        if (videoReady) {
            videoView.play();
        } else {
            // The handler and the start task are created only once.
            if (handler == null) {
                handler = new Handler();
                pendingTask = new WelcomeStartRunnable(this);
            }

            // Removing before posting leaves a single copy of the task queued, however often this
            // is called.
            handler.removeCallbacks(pendingTask);
            handler.post(pendingTask);
        }
    }

    public void resumeVideo() {
        if (videoView != null) {
            videoView.stop();
        } else {
            if (handler == null) {
                handler = new Handler();
                pendingTask = new WelcomeStopRunnable(this);
            }

            handler.removeCallbacks(pendingTask);
            handler.post(pendingTask);
        }
    }

    public void releaseVideo() {
        videoView.release();
    }
}
