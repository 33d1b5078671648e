package com.netease.common.http.download;

/**
 * Told how far a download has come, and once at its end: error 0 when the file is complete.
 */
public interface DownloadListener {
    void onDownloadFinish(String url, String fileUrl, int error);

    void onDownloadProgress(int progress);
}
