package com.netease.pushservice.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Push settings: values put here are kept in preferences, others come from the application's
 * manifest meta-data (NETEASE_DOMAIN, NETEASE_PRODUCT_KEY, NETEASE_PRODUCT_VERSION). A key found
 * in neither reads as "value not exist.".
 */
public class PushConfig {
    private static final String LOGTAG = Logger.getTag(PushConfig.class);
    private final SharedPreferences prefs;
    private Bundle metaData;

    public PushConfig(Context context) {
        prefs = context.getSharedPreferences("netease_push_config", Context.MODE_PRIVATE);
        try {
            metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.warn(LOGTAG, "read meta-data failed --> package name not found exception", e);
        }
    }

    /**
     * Also keeps the push server's host and port.
     */
    public PushConfig(String host, int port, Context context) {
        this(context);
        put("NETEASE_HOST", host);
        put("NETEASE_PORT", String.valueOf(port));
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String get(String key) {
        String value = prefs.getString(key, null);
        if (value == null && metaData != null && metaData.get(key) != null) {
            value = String.valueOf(metaData.get(key));
        }
        return value == null ? "value not exist." : value;
    }
}
