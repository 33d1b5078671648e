package com.netease.service.network.image;

import android.graphics.Bitmap;

import com.netease.service.request.network.ImageDownloader;
import com.netease.service.request.network.image.ImageLoadCallback;

/**
 * Fetches an image for a plain ImageView (LoadingImageViewSuppl). The handle it returns can drop
 * the answer when the view no longer wants it.
 */
public class ImageLoader {

    public static class RequestHandle {
        public final String url;
        private boolean cancelled;

        RequestHandle(String url) {
            this.url = url;
        }

        public void cancel() {
            cancelled = true;
        }
    }

    public RequestHandle load(String url, final ImageLoadCallback callback) {
        final RequestHandle handle = new RequestHandle(url);
        ImageLoadCallback answer = new ImageLoadCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                if (!handle.cancelled) {
                    callback.onBitmapReady(bitmap);
                }
            }

            @Override
            public void onComplete() {
                if (!handle.cancelled) {
                    callback.onComplete();
                }
            }
        };
        try {
            new ImageDownloader().download(url, answer);
        } catch (IllegalArgumentException e) {
            // not an http(s) address: nothing to fetch
            answer.onComplete();
        }
        return handle;
    }
}
