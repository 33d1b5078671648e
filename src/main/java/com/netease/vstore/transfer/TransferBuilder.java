/*
 * State shared by the transfer builders: a random uuid grouping their cached objects, the objects
 * to cache, and a flag that makes launch happen only once.
 */
package com.netease.vstore.transfer;

import java.util.HashMap;
import java.util.UUID;

public abstract class TransferBuilder {
	public static final String uuidKey = IntentBuilder.class.getSimpleName() + "_UUID";
	protected static final String tag = IntentBuilder.class.getSimpleName();
	
	protected String uuid;
	protected HashMap<TransferKey, Object> objects;
	protected boolean launched;
	
	protected TransferBuilder() {
		uuid = UUID.randomUUID().toString();
		objects = new HashMap<TransferKey, Object>();
		launched = false;
	}
}
