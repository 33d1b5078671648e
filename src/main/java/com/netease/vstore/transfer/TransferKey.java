/*
 * Serializable key put into an Intent or Bundle to reference an object held in TransferCache. Each
 * key gets a creation time and a random uuid, plus the class name when built from a class.
 */
package com.netease.vstore.transfer;

import java.io.Serializable;
import java.util.UUID;

public class TransferKey implements Serializable {
	private long createdAt;
	private String className;
	private String uuid;
	
	public TransferKey() {
		createdAt = System.currentTimeMillis();
		uuid = UUID.randomUUID().toString();
	}
	
	public TransferKey(Class clazz) {
		this();
		className = clazz.getName();
	}

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TransferKey that = (TransferKey) o;
        // Equality is by uuid alone. A copy read back from a Bundle keeps all fields, so it
        // matches the key it was made from in equals and hashCode and finds the cached object.
        return that.uuid.equals(uuid);

    }

    @Override
    public int hashCode() {
        int result = (int) (createdAt ^ (createdAt >>> 32));
        result = 31 * result + (className != null ? className.hashCode() : 0);
        result = 31 * result + (uuid != null ? uuid.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return String.format("%d_%s_%s", createdAt, className, uuid);
    }
}
