/*
 * Queries the system DownloadManager by id and copies the bytes so far, total size and status into
 * an int array. getStatus runs the same query and keeps only the status.
 */
package com.netease.util;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads the progress and status of one download from the system DownloadManager.
 */
public class DownloadQuery {
    public static final Uri MY_DOWNLOADS_URI = Uri.parse("content://downloads/my_downloads");

    private final DownloadManager downloadManager;

    public DownloadQuery(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /** {bytes so far, total bytes, status}; -1 where unknown. */
    public int[] getBytesAndStatus(long downloadId) {
        // Defaults for an unknown id or a null cursor; a status of 0 matches none of
        // DownloadManager's STATUS_ constants.
        int[] result = new int[] {-1, -1, 0};
        Cursor c = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (c == null) {
            return result;
        }
        try {
            // An empty cursor, as for an unknown id, keeps the defaults.
            if (c.moveToFirst()) {
                result[0] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                result[1] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                result[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            // Closed in finally, even if reading a column throws.
            c.close();
        }
        return result;
    }

    public int getStatus(long downloadId) {
        return getBytesAndStatus(downloadId)[2];
    }
}
