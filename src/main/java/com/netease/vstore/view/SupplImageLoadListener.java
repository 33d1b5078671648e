/*
 * Connects an image request's callbacks to a LoadingImageViewSuppl. A flag records whether any
 * bitmap arrived, so that onComplete can tell a request that delivered nothing.
 */
package com.netease.vstore.view;

import android.graphics.Bitmap;

import com.netease.service.request.network.image.ImageLoadCallback;

/**
 * Shows a fetched image in its LoadingImageViewSuppl, or the error image when none came.
 */
class SupplImageLoadListener implements ImageLoadCallback {
    final LoadingImageViewSuppl view;
    private boolean loaded;

    SupplImageLoadListener(LoadingImageViewSuppl view) {
        this.view = view;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        loaded = true;
        view.setImageBitmap(bitmap);
        if (view.listener != null) {
            view.listener.onImageLoaded(bitmap);
        }
    }

    @Override
    public void onComplete() {
        // An errorResId of zero or below means no error image, so the view is left as it is.
        if (!loaded && view.errorResId > 0) {
            view.setImageResource(view.errorResId);
        }
    }
}
