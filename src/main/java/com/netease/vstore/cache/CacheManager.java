/*
 * Keeps arbitrary objects in one process-wide keyed map. put replaces an earlier value for the
 * same key, and get returns null for a missing key.
 */
package com.netease.vstore.cache;

import java.util.HashMap;
import java.util.Map;

public class CacheManager {

    private static CacheManager instance = null;

    private Map<String, Object> store = new HashMap<String, Object>();

    /**
     * Holds the class lock so that concurrent first calls create only one instance.
     */
    public synchronized static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public void put(String key, Object value) {
        store.put(key, value);
    }

    public void remove(String key) {
        store.remove(key);
    }

    public Object get(String key) {
        return store.get(key);
    }
}
