/*
 * The level is an android.util.Log priority, and a message is written when the level is at or
 * below the message's priority. With the default WARN, warn and error messages print and info is
 * dropped. setLevel(Log.INFO) lets info through as well.
 */
package com.netease.pushservice.util;

import android.util.Log;

/**
 * Log of the push client. Messages below the level (an android.util.Log priority) are dropped.
 */
public class Logger {
    private static int level = Log.WARN;

    /**
     * For example, DomainFileWriter.class gives "PushService-DomainFileWriter".
     */
    public static String getTag(Class<?> cls) {
        return "PushService-" + cls.getSimpleName();
    }

    public static void setLevel(int l) {
        level = l;
    }

    public static void info(String tag, String msg) {
        if (level <= Log.INFO) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (level <= Log.WARN) {
            Log.w(tag, msg);
        }
    }

    public static void warn(String tag, String msg, Exception e) {
        if (level <= Log.WARN) {
            Log.w(tag, msg, e);
        }
    }

    public static void error(String tag, String msg) {
        if (level <= Log.ERROR) {
            Log.e(tag, msg);
        }
    }
}
