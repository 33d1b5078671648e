package com.netease.framework.cache;

/**
 * Cache settings of the framework, assigned by the application at start.
 */
public class CacheConfig {
    /**
     * Folder of the cache, relative to the storage root.
     */
    public static String cacheDirName;
}
