/*
 * Builds a GET for the url and enqueues it on the OkHttp client from VstoreApp's getBus(). The
 * bitmap is decoded on OkHttp's worker thread, then posted to the main looper.
 */
package com.netease.service.request.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.netease.service.request.network.image.ImageLoadCallback;
import com.netease.vstore.app.VstoreApp;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Fetches one image over HTTP with the app's OkHttp client and hands the decoded bitmap to the
 * callback on the main thread.
 */
public class ImageDownloader {
    /**
     * Bound to the main looper, so callback methods run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void download(String url, final ImageLoadCallback callback) {
        Request request = new Request.Builder().url(url).build();
        VstoreApp.getInstance().getBus().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A failed call delivers null, so only onComplete runs.
                deliver(callback, null);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Bitmap bitmap = null;
                try {
                    // A non-2xx reply leaves the bitmap null; decodeStream also returns null for
                    // undecodable data.
                    if (response.isSuccessful()) {
                        bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    }
                } finally {
                    // The body is closed even if decoding throws.
                    response.body().close();
                }
                deliver(callback, bitmap);
            }
        });
    }

    private void deliver(final ImageLoadCallback callback, final Bitmap bitmap) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    callback.onBitmapReady(bitmap);
                }
                callback.onComplete();
            }
        });
    }
}
