/*
 * Waits until the image's container has been laid out, then sizes the pager image, loads it at
 * that size and unregisters itself.
 */
package com.netease.vstore.adapter;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.netease.vstore.view.LoadingImageView;

class ImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PrdtImagePagerAdapter adapter;
    final FrameLayout layout;
    final LoadingImageView imageView;
    final int position;

    ImageLayoutListener(PrdtImagePagerAdapter adapter, FrameLayout layout, LoadingImageView imageView, int position) {
        this.adapter = adapter;
        this.layout = layout;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public void onGlobalLayout() {
        // While enabled is true it returns without unregistering, so it runs again on the next
        // layout pass.
        if (adapter.enabled) {
            return;
        }
        int height = layout.getHeight();
        int width = layout.getWidth();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (adapter.loaded) {
            layoutParams.height = height;
            layoutParams.width = width;
            imageView.setLayoutParams(layoutParams);
        } else {
            // Until loaded is set the image is a square of the container's width. For example, a
            // 1080 x 720 container gives a 1080 x 1080 image.
            layoutParams.height = width;
            layoutParams.width = width;
            imageView.setLayoutParams(layoutParams);
        }
        imageView.setLoadingImage((String)adapter.imageUrls.get(position), layoutParams.width, layoutParams.height);
        // Removing the listener after the first sizing stops the image from reloading on every
        // later layout pass.
        layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
