/*
 * Holds a null-tolerant emptiness check for maps, used before copying builder objects into the
 * cache.
 */
package com.netease.vstore.transfer;

import java.util.Map;

public class TransferUtils {
	public static final String tag = TransferUtils.class.getSimpleName();
	
	public static boolean isNullOrEmpty(Map map) {
		return map == null || map.isEmpty();
	}
}
