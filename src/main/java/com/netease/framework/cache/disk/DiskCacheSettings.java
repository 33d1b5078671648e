package com.netease.framework.cache.disk;

/**
 * Disk cache settings of the framework, assigned by the application at start.
 */
public class DiskCacheSettings {
    /**
     * Largest size of the disk cache, in bytes.
     */
    public static int onDiskCacheSize;
}
