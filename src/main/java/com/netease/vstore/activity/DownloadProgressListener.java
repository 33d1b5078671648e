/*
 * Moves the upgrade download's callbacks onto the upgrade screen's UI thread.
 */
package com.netease.vstore.activity;

import com.netease.common.http.download.DownloadListener;

/**
 * Shows the upgrade download's progress; the screen closes when the download fails.
 */
class DownloadProgressListener implements DownloadListener {
    final ActivityUpgradeVersion activity;

    DownloadProgressListener(ActivityUpgradeVersion activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadFinish(String url, String fileUrl, final int error) {
        // A non-zero error means the download failed; an error of 0 leaves the screen open.
        if (error != 0) activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    @Override
    public void onDownloadProgress(final int progress) {
        // Each progress callback posts its own runnable, so calls from one thread are applied on
        // the UI thread in the order they were reported.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.updateProgress(progress);
            }
        });
    }
}
