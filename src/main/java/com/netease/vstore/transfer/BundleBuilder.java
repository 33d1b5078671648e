/*
 * Builds fragment arguments whose objects travel through TransferCache. Each object is stored in
 * the Bundle as a TransferKey. applyToFragment caches the objects under the builder's uuid and
 * sets the Bundle as arguments, and it acts only once.
 */
package com.netease.vstore.transfer;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.netease.vstore.activity.BaseToolbarActivity;

import java.util.Map;

public class BundleBuilder extends TransferBuilder {
	private Bundle bundle = new Bundle();
	
	public BundleBuilder(BaseToolbarActivity activity) {
		super();
		bundle.putString(uuidKey, uuid);
        // The uuid, also stored under uuidKey, is registered with the activity.
        activity.addCacheKey(uuid);
	}
	
	public Bundle getBundle() {
		return bundle;
	}
	
	public void putObject(String key, Object value) {
		if (null != value) {
			TransferKey objKey = new TransferKey(value.getClass());
			bundle.putSerializable(key, objKey);
	    	objects.put(objKey, value);
		}
    }
	
	public void applyToFragment(Fragment fragment) {
		if (!launched) {
	    	if (! TransferUtils.isNullOrEmpty(objects)) {
	    		for (Map.Entry<TransferKey, Object> object : objects.entrySet()) {
		    		TransferCache.put(uuid, object.getKey(), object.getValue());
		    	}
	    	}
	    	launched = true;
	    	fragment.setArguments(bundle);
	    }
    }
}
