/*
 * Sends every message to logcat under one app tag, with the caller's tag as a prefix. For example,
 * i("Net", "ok") logs "Net: ok" under "vstore" until init changes the tag. The public enabled flag
 * is read on each call, so changing it takes effect at once.
 */
package com.netease.common.log;

import android.util.Log;

/**
 * The app's log: writes to logcat while enabled.
 */
public class AppLogger {
    public static boolean enabled = true;
    private static String appTag = "vstore";

    public static void init(String tag) {
        appTag = tag;
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(appTag, tag + ": " + msg);
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(appTag, tag + ": " + msg);
    }

    public static void e(String tag, String msg) {
        if (enabled) Log.e(appTag, tag + ": " + msg);
    }

    /**
     * Same as d: debug level.
     */
    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        if (enabled) Log.w(appTag, tag + ": " + msg);
    }
}
