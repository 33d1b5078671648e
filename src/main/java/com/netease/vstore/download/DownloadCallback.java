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
		// responseCode is only ever set to -1, so listeners receive -1.
		queue.responseCode = -1;
		if (response != null && response.body() != null) {
        		DownloadWriter writer = new DownloadWriter(queue);
        		writer.a(response);
        }else if(queue.listener != null){
        	queue.listener.onComplete(queue.attemptCount, queue.responseCode, queue.targetFile, queue.url, queue.resuming, queue.downloadedBytes);
        }
		// If the writer throws, this line is skipped and the queue does not advance.
		queue.startNextDownload();
	}
}
