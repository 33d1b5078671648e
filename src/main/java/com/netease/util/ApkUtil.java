package com.netease.util;

import android.content.Context;

/**
 * Names this app's package for the analytics SDK.
 */
public class ApkUtil {

    public static String getApkName(Context context) {
        return context.getPackageName();
    }
}
