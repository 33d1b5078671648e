/*
 * The shared instance starts each download on its own new DownloadQueue. That queue's listener is
 * turned into the simpler DownloadListener calls. Cancelling only adds the URL to a set shared by
 * every download. Each queue callback checks that set when it fires, so a cancelled URL's listener
 * hears nothing. Starting a download of that URL again clears the mark.
 */
package com.netease.common.http.download;

import com.netease.vstore.app.VstoreApp;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Downloads a URL to a file through the app's DownloadQueue. A relative file name is kept in the
 * cache directory. A cancelled URL tells its listener nothing more.
 */
public class DownloadManager {
    private static DownloadManager instance;
    /**
     * Keyed by URL and guarded by its own lock. A URL stays marked until a new download of it
     * starts, and the mark silences every running download of that URL.
     */
    private final Set<String> cancelled = new HashSet<String>();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void download(final String url, String fileName, final DownloadListener listener) {
        File file = new File(fileName);
        // For example, "a.apk" becomes the file a.apk in the cache directory, while an absolute
        // path is used as given.
        if (!file.isAbsolute()) {
            file = new File(VstoreApp.getInstance().getCacheDir(), fileName);
        }
        synchronized (cancelled) {
            // Clearing the mark lets a URL that was cancelled earlier report again.
            cancelled.remove(url);
        }
        com.netease.vstore.download.DownloadQueue queue = new com.netease.vstore.download.DownloadQueue();
        queue.setListener(new com.netease.vstore.download.DownloadListener() {
            @Override
            public void onComplete(int attemptCounts, int responseCode, File file, String url, boolean resumed, long downloadedBytes) {
                // This url is the callback's own argument and is checked when the download ends,
                // so a cancel made at any time before then applies.
                if (!isCancelled(url)) {
                    // A successful download reports progress 100 just before finishing with error
                    // 0; a failure reports no progress.
                    listener.onDownloadProgress(100);
                    listener.onDownloadFinish(url, file.getAbsolutePath(), 0);
                }
            }

            @Override
            public void onFailure(int attemptCounts, File file, String url, boolean resumed, long downloadedBytes) {
                if (!isCancelled(url)) {
                    listener.onDownloadFinish(url, file.getAbsolutePath(), -1);
                }
            }

            @Override
            public void onQueueEmpty() {
            }
        });
        try {
            queue.enqueue(file, url);
            queue.startNextDownload();
        } catch (IllegalArgumentException e) {
            // If the queue rejects the request, -1 is reported at once, on the calling thread.
            listener.onDownloadFinish(url, file.getAbsolutePath(), -1);
        }
    }

    public void cancel(String url) {
        synchronized (cancelled) {
            cancelled.add(url);
        }
    }

    boolean isCancelled(String url) {
        synchronized (cancelled) {
            return cancelled.contains(url);
        }
    }
}
