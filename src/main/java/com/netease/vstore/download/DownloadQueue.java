/*
 * Downloads files one at a time from a FIFO of file/URL pairs. startNextDownload pops the next
 * pair, prepares the target file and sends an asynchronous request. That request's callback calls
 * startNextDownload again, so the queue drains in order until it reports onQueueEmpty. The
 * package-private fields describe the file in flight; the callback and the writer read them
 * through this object.
 */
package com.netease.vstore.download;

import com.netease.vstore.app.VstoreApp;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;

public class DownloadQueue implements DownloadTask {
	
    File targetFile;
    long downloadedBytes;
    String url;
    DownloadListener listener;
    /**
     * Kept in step with pendingUrls: enqueue adds to both lists and startNextDownload removes the
     * head of both, so index i of each list belongs to the same download.
     */
    private LinkedList<File> pendingFiles = new LinkedList<File>();
	private LinkedList<String> pendingUrls = new LinkedList<String>();
	boolean resuming = false;
	/**
	 * Incremented for each request and never reset, so it counts requests across the whole queue
	 * rather than retries of one file.
	 */
	int attemptCount = 0;
	private boolean resumeEnabled = false;
    int responseCode = -1;
    private OkHttpClient httpClient;

    public DownloadQueue(boolean resumeEnabled){
        this.resumeEnabled = resumeEnabled;
        httpClient = VstoreApp.getInstance().getBus();
    }

    public DownloadQueue(){
        this(false);
    }

	@Override
	public File getFile() {
		return targetFile;
	}

	@Override
	public boolean isResumed() {
		return resuming;
	}

	@Override
	public long getDownloadedBytes() {
		return downloadedBytes;
	}

    @Override
    public DownloadListener getListener() {
        return listener;
    }

    @Override
    public int getAttemptCount() {
        return attemptCount;
    }

    @Override
    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * Only records the pair; nothing is fetched until startNextDownload is called.
     */
    public void enqueue(File output, String url){
		this.pendingFiles.add(output);
		this.pendingUrls.add(url);
	}

    public void setListener(DownloadListener listener){
        this.listener = listener;
    }

	public void startNextDownload() {
        // A listener must be set before the queue runs out, because this path calls it without a
        // null check.
        if(pendingUrls.size() == 0){
            resuming = false;
            targetFile = null;
            downloadedBytes = 0;
            url = null;
            listener.onQueueEmpty();
        }else {
    		url = pendingUrls.removeFirst();
    		Request.Builder requestBuilder = new Request.Builder().url(this.url);
    		
    		targetFile = pendingFiles.removeFirst();
    		// An existing file is kept and appended to only when resume is enabled. Otherwise it
    		// is replaced by an empty file, so the download starts from byte 0.
    		if(targetFile.exists()){
    			if(resumeEnabled){
    				resuming = true;
    				downloadedBytes = targetFile.length();
    			}else{
    				resuming = false;
    				downloadedBytes = 0;
    				targetFile.delete();
    				try {
						targetFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
    			}
    		}else{
    			resuming = false;
    			downloadedBytes = 0;
    			try {
    				targetFile.createNewFile();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
    		
    		if(resuming){
    			// For example, an existing 5000-byte file asks the server for "bytes=5000-", the
    			// rest of the resource.
    			requestBuilder.addHeader("Range", "bytes=" + downloadedBytes + "-");
    		}
    		Request request = requestBuilder.build();
    		attemptCount++;
    		httpClient.newCall(request).enqueue(new DownloadCallback(this));
        }
	}
}
