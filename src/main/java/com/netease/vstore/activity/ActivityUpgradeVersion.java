/*
 * Downloads an upgrade from the URL in the intent and shows the percentage done. onCreate reads
 * the URL, finds the progress views and starts the download at once through the DownloadManager
 * singleton, passing the device id and a DownloadProgressListener built with this activity.
 * updateProgress clamps any value into 0..100 before showing it in both the text and the bar.
 */
package com.netease.vstore.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.common.util.DeviceUtils;
import com.netease.common.http.download.DownloadListener;
import com.netease.common.http.download.DownloadManager;
import com.neteaseyx.paopao.R;

public class ActivityUpgradeVersion extends BaseToolbarActivity {
    private TextView progressText;
    private ProgressBar progressBar;
    private String downloadUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // With no extras downloadUrl stays null, and with extras but no key it becomes "".
        if(bundle != null) {
            downloadUrl = bundle.getString("upgrade_version_url", "");
        }

        setContentView(2130903108);
        initViews2();
        startDownload();
    }

    private void initViews2() {
        progressText = (TextView) findViewById(R.id.progress_text);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    private void startDownload() {
        String deviceId = DeviceUtils.getDeviceId();
        DownloadManager.getInstance().download(downloadUrl, deviceId, downloadCallback);
    }

    private DownloadListener downloadCallback = new DownloadProgressListener(this);

    /**
     * Clamping example: -5 shows "0%", 130 shows "100%", and 42 passes through unchanged.
     */
    void updateProgress(int progress) {
        if (progress<0) {
            progress = 0;
        }
        if (progress>100) {
            progress = 100;
        }
        progressText.setText(progress + "%");
        progressBar.setProgress(progress);
    }

    AlertDialog dialog;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a dialog that is still showing is dismissed.
        if (dialog != null ) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }
}
