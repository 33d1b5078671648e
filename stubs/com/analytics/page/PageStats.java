package com.analytics.page;

import android.app.Activity;

/**
 * Stand-in for an analytics SDK's page tracker (not served): page starts and ends are not
 * recorded anywhere.
 */
public class PageStats {
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
