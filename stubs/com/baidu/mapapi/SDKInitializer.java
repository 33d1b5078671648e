/*
 * Stand-in for the Baidu map SDK (not served by any registry): only the members the app calls.
 * The map is drawn as a plain panel with its markers; no tiles are fetched.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context appContext) {
        context = appContext;
    }
}
