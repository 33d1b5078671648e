package com.netease.service.Utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Puts a drawable into an image view (the toasts' icons).
 */
class ImageUtils {
    static void setDrawable(ImageView image, Drawable drawable) {
        image.setImageDrawable(drawable);
    }
}
