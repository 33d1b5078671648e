package com.netease.service.request.network.image;

import android.graphics.Bitmap;

/**
 * Receives an image fetched by ImageDownloader, on the main thread. onBitmapReady runs only when
 * a bitmap was decoded; onComplete runs after every fetch, whether it worked or not.
 */
public interface ImageLoadCallback {
    void onBitmapReady(Bitmap bitmap);

    void onComplete();
}
