/*
 * Callbacks a download queue raises for each file, with its attempt count and resume state, and
 * once when no files remain.
 */
package com.netease.vstore.download;

import java.io.File;

public interface  DownloadListener {
	public void onComplete(int attemptCounts, int responseCode, File file,
            String url, boolean resumed, long downloadedBytes);
	public void onFailure(int attemptCounts, File file,
            String url, boolean resumed, long downloadedBytes);
	public void onQueueEmpty();
}
