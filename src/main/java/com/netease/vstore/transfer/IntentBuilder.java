/*
 * Builds an Intent whose object extras go through TransferCache instead of the Intent. putExtra
 * stores a serializable TransferKey under the given name and keeps the object in the builder.
 * startActivity or startFragment caches all kept objects under the builder's uuid before starting
 * the target for a result. Only the first start acts; later calls on the same builder are ignored.
 */
package com.netease.vstore.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.netease.vstore.activity.BaseToolbarActivity;

import java.util.HashMap;
import java.util.Map;

public class IntentBuilder extends TransferBuilder {
    private Intent intent = new Intent();

    public IntentBuilder(BaseToolbarActivity activity) {
    	super();
        intent.putExtra(uuidKey, uuid);
        activity.addCacheKey(uuid);
    }

    public Intent getIntent() {
        return intent;
    }

    public void putExtra(String key, Object value) {
        if (null != value) {
            TransferKey objKey = new TransferKey(value.getClass());
            // Each call makes a new key, so reusing a name overwrites the Intent entry but leaves
            // both objects in the map to be cached.
            intent.putExtra(key, objKey);
            if (null == objects)
                objects = new HashMap<TransferKey, Object>();
            objects.put(objKey, value);
        }
    }

    public void startActivity(Activity from, Class<?> cls, int requestCode) {
        if (!launched) {
            intent.setClass(from, cls);
            // Objects are cached before the start call, so they are present when the target looks
            // them up by uuid and key.
            if (! TransferUtils.isNullOrEmpty(objects)) {
            	for (Map.Entry<TransferKey, Object> object : objects.entrySet()) {
            		TransferCache.put(uuid, object.getKey(), object.getValue());
            	}
            }
            launched = true;
            from.startActivityForResult(intent, requestCode);
        }
    }

    public void startFragment(Fragment from, Context context, Class<?> cls, int requestCode) {
        if (!launched) {
            intent.setClass(context, cls);
            if (! TransferUtils.isNullOrEmpty(objects)) {
                for (Map.Entry<TransferKey, Object> object : objects.entrySet()) {
                    TransferCache.put(uuid, object.getKey(), object.getValue());
                }
            }
            launched = true;
            from.startActivityForResult(intent, requestCode);
        }
    }
}
