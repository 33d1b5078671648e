/*
 * Streams a successful response body into the current task's file, appending when the task is
 * resuming and overwriting otherwise. It then reports completion to the task's listener if the
 * byte count checks out. I/O errors propagate to the caller.
 */
package com.netease.vstore.download;

import com.squareup.okhttp.Response;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownloadWriter {

	private DownloadTask source;
	private FileOutputStream output;

	protected DownloadWriter(DownloadTask source) {
		this.source = source;
	}

	public void write(Response response) throws IOException {
		if (response.body() != null) {
			InputStream input = response.body().byteStream();
			if (input != null) {
				int readLen = 0;
				long cnt = 0;
				byte[] buf = new byte[2048];
				// The output stream lives only for one write call and is reset to null in the
				// finally block, so this check passes on each call.
				if(this.output == null){
					if(source.isResumed()){
						this.output = new FileOutputStream(source.getFile(),true);
					}else{
						this.output = new FileOutputStream(source.getFile(),false);
					}
					// contentLength is read before the body is consumed. A short read, such as
					// 3000 of 4096, leaves the listener uncalled.
					long length = response.body().contentLength();
					try {
						while ((readLen = input.read(buf)) != -1) {
							cnt += readLen;
							this.output.write(buf, 0, readLen);
						}
					} finally {
						this.output.close();
						response.body().close();
						this.output = null;
					}
					// onComplete fires when the bytes read equal response.body().contentLength(), for
					// example 4096 of 4096, or when the length is unknown (-1).
					if(length == -1 || cnt == length){
						if(source != null && source.getListener() != null){
							source.getListener().onComplete(source.getAttemptCount(), source.getResponseCode(), source.getFile(), source.getUrl(), source.isResumed(), source.getDownloadedBytes());
						}
					}
				}
			}
		}
	}
}
