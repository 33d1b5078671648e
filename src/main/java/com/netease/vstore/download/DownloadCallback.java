/*
 * Handles the HTTP outcome of one queued download and then always moves the queue on to its next
 * file. Transport failures and writer exceptions are reported as onFailure. A non-success or
 * bodiless response is reported as onComplete with its status code. A successful body goes to a
 * writer, which reports completion itself.
 */
package com.netease.vstore.download;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

class DownloadCallback implements Callback{
	final DownloadQueue queue;
	DownloadCallback(DownloadQueue queue){
		super();
		this.queue = queue;
	}
	@Override
	public void onFailure(Request request, IOException exception) {
        if(queue.listener != null){
        	queue.listener.onFailure(queue.attemptCount, queue.targetFile, queue.url, queue.resuming, queue.downloadedBytes);
        }
        queue.startNextDownload();
    }

	@Override
	public void onResponse(Response response) throws IOException {
		// responseCode carries the server status, or -1 when there is no response.
		queue.responseCode = response != null ? response.code() : -1;
		if (response != null && response.isSuccessful() && response.body() != null) {
        		DownloadWriter writer = new DownloadWriter(queue);
        		try {
        			writer.write(response);
        		} catch (Exception e) {
        			if(queue.listener != null){
        				queue.listener.onFailure(queue.attemptCount, queue.targetFile, queue.url, queue.resuming, queue.downloadedBytes);
        			}
        		}
        }else if(queue.listener != null){
        	queue.listener.onComplete(queue.attemptCount, queue.responseCode, queue.targetFile, queue.url, queue.resuming, queue.downloadedBytes);
        }
		// The queue advances whether or not the writer succeeded.
		queue.startNextDownload();
	}
}
