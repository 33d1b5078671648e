/*
 * Read-only view of the download in flight, which the writer uses to open the target file and fill
 * in its completion report.
 */
package com.netease.vstore.download;

import java.io.File;

public interface DownloadTask {
	public File getFile();
	public boolean isResumed();
	public long getDownloadedBytes();
    public DownloadListener getListener();
    public int getAttemptCount();
    public int getResponseCode();
    public String getUrl();
}
