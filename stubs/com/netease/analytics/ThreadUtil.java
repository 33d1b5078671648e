package com.netease.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the maker's analytics SDK (event tracker, not served): it uploads nothing and
 * only writes each tracked event to the log.
 */
public class ThreadUtil {
    private static final String TAG = "Analytics";
    private static ThreadUtil instance;
    private String userId;

    public static void init(Context context, String appKey, String apkName, String channel) {
        getInstance();
    }

    public static ThreadUtil getInstance() {
        if (instance == null) {
            instance = new ThreadUtil();
        }
        return instance;
    }

    public void start() {
    }

    public void stop() {
    }

    public void hide() {
    }

    public void cancelAll() {
        userId = null;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void showTip(String action, String category, String target) {
        Log.d(TAG, "event " + category + "/" + action + "/" + target + " user " + userId);
    }

    public void showTipWithCallback(String action, String category, String target) {
        showTip(action, category, target);
    }
}
