/*
 * Downloads an application package from the update url through the system DownloadManager into a
 * fixed external folder, shows progress and opens the installer for it. On Wi-Fi installOrDownload
 * runs at once, on mobile data a two-button dialog is shown first, and with no network the
 * activity closes after a toast. An existing file is reused when installApk accepts it; otherwise
 * a download is enqueued and its id is kept in preferences. A content observer active while
 * resumed and the completion broadcast both call refreshProgress, whose handler updates the bar,
 * and a successful completion hands the file to installApk.
 */
package com.netease.vstore.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.util.DownloadQuery;
import com.netease.util.common.DialogToastUtil;
import com.netease.util.common.PreferenceUtil;
import com.netease.util.helper.AppUtil;
import com.neteaseyx.paopao.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * This Activity is used to download the apk with download manager, showing the
 * progress of the downloading.
 */
public class ActivityDownloadLight extends Activity {
    private LinearLayout progressLayout;
    private View cancelButton;
    private ProgressBar progressBar;
    private TextView percentText;
    /**
     * Zero until startDownload loads the saved id or enqueues a new one; the completion receiver
     * compares broadcasts against it.
     */
    long downloadId = 0;
    DownloadManager downloadManager;
    private DownloadQuery downloadHelper;
    private DownloadProgressObserver progressObserver;
    private DownloadCompleteReceiver completeReceiver;
    private DownloadProgressHandler progressHandler;
    
    /**
     * Holds the localized Wi-Fi or mobile label, which startDownload compares with the same
     * strings to pick the allowed network.
     */
    String networkType;
    AlertDialog dialog;
    
    private String updateUrl;
    /**
     * When true, the cancel button is disabled, and Back neither removes the download nor closes
     * the activity.
     */
    private boolean forceUpdate = false;
    
    /**
     * Static, with a weak reference, so queued progress messages do not keep a destroyed activity
     * alive; messages arriving after it is collected are dropped.
     */
    private static class DownloadProgressHandler extends Handler {
        private final WeakReference<ActivityDownloadLight> activityRef;

        public DownloadProgressHandler(ActivityDownloadLight activity) {
            super();
            activityRef = new WeakReference<ActivityDownloadLight>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ActivityDownloadLight activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                // Message 0 comes from refreshProgress with arg1 as downloaded bytes, arg2 as
                // total bytes and obj as the boxed status.
                switch (msg.what) {
                case 0:
                    // The bar changes only while the download is running, paused or pending;
                    // finished or failed states leave it as it was.
                    if (isDownloadInProgress((Integer) msg.obj)) {
                        activity.progressBar.setMax(0);
                        activity.progressBar.setProgress(0);

                        // A negative total is treated as an unknown size, so the bar turns
                        // indeterminate and the text stays at 0%.
                        if (msg.arg2 < 0) {
                            activity.progressBar.setIndeterminate(true);
                            activity.percentText.setText("0%");
                        } else {
                            activity.progressBar.setIndeterminate(false);
                            activity.progressBar.setMax(msg.arg2);
                            activity.progressBar.setProgress(msg.arg1);
                            activity.percentText.setText(formatPercent(msg.arg1, msg.arg2));
                        }
                    }
                    break;
                default:
                    break;
                }
            }
        }
    }

    /**
     * Built with progressHandler so onChange runs through that handler, which therefore has to
     * exist first, as it does in onCreate.
     */
    class DownloadProgressObserver extends ContentObserver {
        public DownloadProgressObserver() {
            super(progressHandler);
        }

        @Override
        public void onChange(boolean selfChange) {
            refreshProgress();
        }
    }

    class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other downloads carry other ids and are ignored; -1 is the fallback
            // when the extra is missing.
            long receivedId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            if (receivedId == downloadId) {
                // Refreshes once more so the final byte count is posted before the status is
                // checked.
                refreshProgress();
                int status = downloadHelper
                        .getStatus(downloadId);

                // Only a successful download is installed, and the activity then finishes whether
                // or not installApk accepts the file; on any other status it stays open.
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    // Same location that installOrDownload checks and startDownload writes to.
                    String installPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                            + File.separator + "examplesoft/vs"
                            + File.separator + "xiupin.apk";
                    
                    installApk(context, installPath);
                    finish();
                }
            }
        }
    }

    public static void startUpdate(Context context, String url, boolean force) {
        Intent intent = new Intent(context, ActivityDownloadLight.class);
        intent.putExtra("update_url", url);
        intent.putExtra("update_force", force);
        context.startActivity(intent);
    }
    
    /**
     * Installs only a non-empty, newer file whose package name and signatures match this app.
     * Returns false otherwise, so the caller deletes it and downloads again.
     */
    public static boolean installApk(Context context, String installPath) {
        boolean result = true;

        File file = new File(installPath);
        // File.length() returns 0 for a missing file, so an absent path already fails at the first
        // test.
        if (file.length() > 0 && file.exists() && file.isFile()
                && hasOwnSignature(context, installPath)) {
            Uri uri = Uri.parse("file://" + installPath);
            Intent install = new Intent(Intent.ACTION_VIEW, uri);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
            // A new task is needed because the caller may pass the broadcast receiver's context
            // rather than an activity.
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(install);
        } else {
            result = false;
        }

        return result;
    }

    /**
     * The archive must declare this package, a newer version than the installed one, and carry
     * exactly the installed signature array. Any parse or lookup failure returns false.
     */
    private static boolean hasOwnSignature(Context context, String archivePath) {
        PackageManager pm = context.getPackageManager();
        // Reads the package name, version and signatures from the archive file itself without
        // installing it.
        PackageInfo archive = pm.getPackageArchiveInfo(archivePath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // For example, archive versionCode 20 against installed 20 returns false because it is
            // not strictly newer; Arrays.equals also needs the same signature count and order.
            return installed.signatures != null && archive.versionCode > installed.versionCode
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    
    /**
     * For example, bytes 999 and total 1000 give 99.9, truncated to 99%. Bytes above the total are
     * clamped to 100%, and zero or negative inputs give 0%.
     */
    public static String formatPercent(long bytes, long total) {
        int percent = 0;
        if (bytes > 0 && total > 0) {
            if (bytes > total) {
                percent = 100;
            } else {
                // The cast to double avoids long division, which would give 0 for any bytes below
                // the total.
                percent = (int) ((double) bytes / total * 100);
            }
        }
        return new StringBuilder(16).append(percent).append("%").toString();
    }
    
    public static boolean isDownloadInProgress(int status) {
        return status == DownloadManager.STATUS_RUNNING
                || status == DownloadManager.STATUS_PAUSED
                || status == DownloadManager.STATUS_PENDING;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, after which the framework rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.activity_download_layout);

        // Created before the observer and before any refreshProgress call, all of which post
        // through it.
        progressHandler = new DownloadProgressHandler(this);
        // Must come before installOrDownload, whose startDownload queries progress through
        // downloadHelper.
        initDownloadManager();
        // Read before initViews, which disables the cancel button for a forced update.
        forceUpdate = getIntent().getBooleanExtra("update_force", false);
       
        // On Wi-Fi the views are set up and the download starts at once; on mobile data the next
        // step is left to the dialog's listeners.
        if (AppUtil.isWifiConnected(this)) {
            networkType = getString(R.string.wifi);
            initViews();
            installOrDownload(networkType);
        } else if (AppUtil.isMobileConnected(this)) {
            networkType = getString(R.string.rate);
            dialog = DialogToastUtil.createTwoButtonDialog(this, getString(R.string.download_with_rate), 
                    getString(R.string.cancel), getString(R.string.confirm), 
                    new DownloadLightCloseListener(this), new DownloadLightRetryListener(this));
            dialog.show();           
        } else {
            // The activity finishes here, but the receiver below is still registered, which keeps
            // the unregister call in onDestroy matched.
            DialogToastUtil.showFailureToast(this, getString(R.string.no_network));
            finish();
        }

        progressObserver = new DownloadProgressObserver();
        completeReceiver = new DownloadCompleteReceiver();
        
        registerReceiver(completeReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Observing descendants of the downloads uri reports changes to any single download row
        // while the screen is visible.
        getContentResolver().registerContentObserver(
                DownloadQuery.MY_DOWNLOADS_URI, true,
                progressObserver);
        // Catches up on changes made while paused, when the observer was unregistered.
        refreshProgress();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getContentResolver().unregisterContentObserver(progressObserver);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(completeReceiver);
        if (null != progressHandler) {
            progressHandler = null;
        }
        progressHandler = null;
        
        // Dismissed so the dialog window is not left attached to the destroyed activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is always consumed: for an optional update it removes the download and closes, and
        // for a forced one it does nothing.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!forceUpdate) {
                downloadManager.remove(downloadId);
                finish();
            }
        } else {
            result = super.onKeyUp(keyCode, event);
        }

        return result;
    }
    
    public void refreshProgress() {
        // The array is read as bytes so far, total bytes and status, matching how the handler
        // reads arg1, arg2 and obj.
        int[] bytesAndStatus = downloadHelper.getBytesAndStatus(downloadId);
        progressHandler.sendMessage(progressHandler.obtainMessage(0,
                bytesAndStatus[0], bytesAndStatus[1], bytesAndStatus[2]));
    }

    private void startDownload(String networkType) {
        // The previously saved id is loaded first so progress reflects the earlier download until
        // the new enqueue replaces it.
        downloadId = PreferenceUtil.getLong(this,
                "downloadId");
        refreshProgress();

        Bundle bundle = getIntent().getExtras();
        updateUrl = bundle.getString("update_url", "");
        // Re-read from the extras that startUpdate set.
        forceUpdate = bundle.getBoolean("update_force", false);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(updateUrl));
        // Same folder and file name that installOrDownload and the receiver look for (a file uri:
        // the public-dir call takes only the standard folders).
        request.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory("examplesoft/vs"), "xiupin.apk")));
        request.setTitle(getString(R.string.download_title));
        request.setDescription(getString(R.string.download_des));
        // The notification shows while downloading and stays after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The allowed network matches the one found in onCreate, so a download started on one type
        // does not continue over the other.
        if (networkType.equals(getString(R.string.wifi))) {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        } else if (networkType.equals(getString(R.string.rate))) {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE);
        }
        // The mime type comes from the url's file extension; an unknown extension yields null.
        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(updateUrl)));
        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(false);
        
        // The new id is persisted so that a later start of this activity reads it in
        // startDownload.
        downloadId = downloadManager.enqueue(request);
        PreferenceUtil.putLong(this, "downloadId", downloadId);
        refreshProgress();
    }
    
    final void installOrDownload(String networkType) {
        File path = Environment.getExternalStoragePublicDirectory("examplesoft/vs");
        // The public directory with this name resolves under the external storage root, so the
        // folder and the path built below point to the same place.
        if (path.exists() && path.isDirectory()) {
            StringBuilder builder = new StringBuilder(
                    Environment.getExternalStorageDirectory().getAbsolutePath());
            builder.append(File.separator).append("examplesoft/vs")
                   .append(File.separator).append("xiupin.apk");
            String installPath = builder.toString();
            File file = new File(installPath);
            // A file left by an earlier run is installed directly if it passes installApk's
            // checks; a rejected one is deleted before downloading again.
            if (file.exists()) {
                if (installApk(this, installPath)) {
                    finish();
                } else {
                    file.delete();
                    startDownload(networkType);
                }
            } else {
                startDownload(networkType);
            }
        } else {
            // The folder is created so that the download destination exists.
            path.mkdirs();
            startDownload(networkType);
        }
    }
    
    final void initViews() {
        progressLayout = (LinearLayout) findViewById(R.id.download_layout);
        progressLayout.setVisibility(View.VISIBLE);
    
        cancelButton = (View) findViewById(R.id.download_cancel);
        // A forced update cannot be cancelled from the button, and the same flag blocks Back in
        // onKeyUp.
        cancelButton.setEnabled(!forceUpdate);
        progressBar = (ProgressBar) findViewById(R.id.download_progress);
        percentText = (TextView) findViewById(R.id.download_precent);

        cancelButton.setOnClickListener(new DownloadLightRemoveListener(this));
    }
    
    private void initDownloadManager() {
        // DownloadQuery wraps the system manager and serves refreshProgress and the completion
        // receiver.
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        downloadHelper = new DownloadQuery(downloadManager);
    }
}
