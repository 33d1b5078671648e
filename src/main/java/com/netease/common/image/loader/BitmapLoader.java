package com.netease.common.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads a picture kept on the device; sampleSize above 1 loads it that many times smaller.
 */
public class BitmapLoader {
    public static Bitmap loadBitmap(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, sampleSize);
        return BitmapFactory.decodeFile(path, options);
    }
}
