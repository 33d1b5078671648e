/*
 * Static store with one group per uuid. put creates a group on first use and replaces any object
 * under an equal key. get looks an object up, and remove drops a whole group and returns it.
 */
package com.netease.vstore.transfer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

// Objects handed between screens, held weakly and grouped by the builder's uuid.
public class TransferCache {
	private static final String tag = TransferCache.class.getSimpleName();
	
	private static ConcurrentHashMap<String, HashMap<TransferKey, WeakReference<Object>>> cache;
	
	static {
		cache = new ConcurrentHashMap<String, HashMap<TransferKey, WeakReference<Object>>>();
	}
	
	private TransferCache() {
	}
	
	public static void put(String uuid, TransferKey key, Object object) {
		// A null key or object is ignored.
		if (key != null && object != null) {
			HashMap<TransferKey, WeakReference<Object>> category = cache.get(uuid);
			if (category == null) {
				category = new HashMap<TransferKey, WeakReference<Object>>();
				cache.put(uuid, category);
			}
			category.put(key, new WeakReference<Object>(object));
		}
	}

	public static Object get(String uuid, TransferKey key) {
		Object object = null;
		if (key != null) {
			HashMap<TransferKey, WeakReference<Object>> category = cache.get(uuid);
			if (category != null) {
				WeakReference<Object> objectWr = category.get(key);
				// Null when the key is null, the uuid or key is unknown, or the object has been
				// garbage-collected, so senders must hold their own reference until the receiver
				// has read it.
				object = objectWr == null ? null : objectWr.get();
			}
		}
		return object;
	}
	
	public static HashMap<TransferKey, WeakReference<Object>> remove(String uuid) {
		return uuid == null ? null : cache.remove(uuid);
	}
}
