/*
 * Records on ActivitySplash that a start picture has loaded, setting hasStartPictures once the
 * image view reports a finished load.
 */
package com.netease.vstore.activity;

import com.netease.vstore.view.LoadingImageView;

class SplashImageLoadListener implements LoadingImageView.ImageLoadListener {
    final ActivitySplash activity;

    SplashImageLoadListener(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded() {
        activity.hasStartPictures = true;
    }
}
