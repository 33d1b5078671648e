package com.netease.vstore.view;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Frees the images a big screen held in memory once it closes.
 */
public class CacheHelper {
    public static void clear() {
        Fresco.getImagePipeline().clearMemoryCaches();
    }
}
