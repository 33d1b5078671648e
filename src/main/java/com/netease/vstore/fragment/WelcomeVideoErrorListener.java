/*
 * When video playback fails, leaves the welcome screen for the next step. Below API 23 it starts
 * the home screen directly. From API 23 it collects the storage and phone-state permissions not
 * yet granted, then starts the permission request screen with them, or the home screen if none are
 * missing. The hosting activity is then finished whenever the fragment is still attached.
 */
package com.netease.vstore.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.netease.vstore.activity.ActivityHome;
import com.netease.vstore.activity.ActivityPermissionRequest;

import java.util.ArrayList;

class WelcomeVideoErrorListener implements MediaPlayer.OnErrorListener {

    final FragmentWelcomePage fragment;

    WelcomeVideoErrorListener(FragmentWelcomePage fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Activity activity = fragment.getActivity();
        // A detached fragment has no activity, so nothing is started or finished.
        if (activity != null) {
            // Runtime permissions exist only from API 23, so older versions skip the check.
            if (Build.VERSION.SDK_INT < 23)
                ActivityHome.start(activity);
            else {
                ArrayList<String> pendingList = new ArrayList<>(2);

                //获取储存和电话状态权限
                if (ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    pendingList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Only permissions not yet granted are requested. If both are granted, the home
                // screen is started.
                if (ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                    pendingList.add(Manifest.permission.READ_PHONE_STATE);

                if (pendingList.size() != 0)
                    ActivityPermissionRequest.start(fragment.getActivity(), pendingList);
                else
                    ActivityHome.start(activity);
            }
            // Finishes the welcome activity after starting the next screen, so the back key does
            // not return to it.
            activity.finish();
        }

        // Returns false, telling the player the error was not handled.
        return false;
    }
}
